package com.bumptech.glide.manager;

/**
 * A parsed network response on its way to delivery.
 */
public class q_2 {
}
