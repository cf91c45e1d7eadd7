package com.selsafen.mobileapp.meta;

/**
 * The type of LocationSpec's mode; nothing names a mode yet.
 */
public enum LocationMode {
}
