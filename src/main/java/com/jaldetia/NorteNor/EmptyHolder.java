/*
 * Declares a final class with no members or behaviour of its own.
 */
package com.jaldetia.NorteNor;

public final class EmptyHolder {
}
