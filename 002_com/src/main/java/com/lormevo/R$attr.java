package com.lormevo;

/**
 * Declares no constants, so no attribute IDs can be referenced here.
 */
public final class R$attr {
    }
