package com.norvirel.marathi_chitrapat_olkha;

/**
 * Holds the values read from the Firebase Database
 */

public class mFirebaseValues {

    public String mLink;
    public String mImg;

    public String mName;

    /**
     * Values are stored as passed, including null, in public fields.
     */
    public mFirebaseValues(String mLink,String mImg,String mName){
        this.mLink = mLink;
        this.mImg = mImg;
        this.mName = mName;
    }
}
