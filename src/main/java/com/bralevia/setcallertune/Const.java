package com.bralevia.setcallertune;

public class Const {
    /**
     * The tone's uri, kept while the contact picker is open.
     */
    public static String selUrl = "";
}
