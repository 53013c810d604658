package com.bumptech.glide.manager;

/**
 * A node in the tree of request managers.
 */
public interface m_2 {
}
