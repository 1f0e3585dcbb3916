/*
 * Empty marker interface with no methods for implementers to provide.
 */
package com.pelrotra.dealerapp.lite;

public interface Identifiable {}
