/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.normevo.store141.cart;

class PlaceholderStub {
}
