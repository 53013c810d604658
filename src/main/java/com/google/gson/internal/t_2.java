package com.google.gson.internal;

/**
 * Makes instances without calling a constructor, through Gson's UnsafeAllocator.
 */
public final class t_2 {
    public static final t_2 a = new t_2();

    public Object a(Class type) throws Exception {
        return UnsafeAllocator.INSTANCE.newInstance(type);
    }
}
