/*
 * Holds the intent extra keys, the database table names and the per-language movie counts that the
 * screens share.
 */
package com.norvirel.marathi_chitrapat_olkha;

public class Constants {
    /**
     * Used as an intent extra key; MARATHI_TABLE_NAME and HINDI_TABLE_NAME are the values passed
     * under it.
     */
    public  static final String TABLE_NAME = "table_name";
    public  static final String MARATHI_TABLE_NAME = "marathi_movie_names";
    public  static final String HINDI_TABLE_NAME = "hindi_movie_names";

    public  static final String MOVIE_COMPLETED = "movie_completed";
    public  static final String MARATHI_MOVIE_COMPLETED = "marathi_movie_completed";
    public  static final String HINDI_MOVIE_COMPLETED = "hindi_movie_completed";

    public  static final String MOVIE_NUMBER = "movie_number";
    public  static final int MARATHI_MOVIES_COUNT = 90;
    public  static final int HINDI_MOVIES_COUNT = 50;


}
