/*
 * Declares an empty class with no fields, methods or LitePal base class.
 */
package com.drarilin.music.sql;

public class shoucang {
}
