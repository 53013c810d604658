package com.bumptech.glide.manager;

/**
 * The fragment that a request manager tree node belongs to.
 */
public class k_2 {
}
