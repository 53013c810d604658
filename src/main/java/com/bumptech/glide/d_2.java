package com.bumptech.glide;

/**
 * A filter on reflective access to classes.
 */
public interface d_2 {
}
