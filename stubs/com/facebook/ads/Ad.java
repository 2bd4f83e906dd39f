// Stand-in for the Facebook Audience Network SDK, which no registry here serves: an ad as the
// listeners receive it.
package com.facebook.ads;

public interface Ad {
}
