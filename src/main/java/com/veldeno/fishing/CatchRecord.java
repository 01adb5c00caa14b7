/*
 * Immutable catch entry: block X and Z plus the epoch-millisecond time.
 */
package com.veldeno.fishing;

public record CatchRecord(int x, int z, long timestamp) {}
