/*
 * Empty public class with no fields, methods or behavior of its own.
 */
package com.drametro.android.konepad;

public class Help {
}
