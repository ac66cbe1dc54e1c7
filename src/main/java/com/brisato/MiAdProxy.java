/*
 * Declares an empty public class with no fields or methods.
 */
package com.brisato;

public class MiAdProxy {
}
