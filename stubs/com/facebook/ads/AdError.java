// Stand-in for the Facebook Audience Network SDK: the error that a request with no fill reports.
package com.facebook.ads;

public class AdError {
}
