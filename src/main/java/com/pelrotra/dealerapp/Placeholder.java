/*
 * Holds no code: an empty final class.
 */
package com.pelrotra.dealerapp;

public final class Placeholder {
	
}
