/*
 * Formats a constructor as its declaring class's full name followed by the simple names of its
 * parameter types, comma-separated in brackets. FILTER is a static slot for a Gson
 * ReflectionAccessFilter.
 */
package reflect;

import com.google.gson.ReflectionAccessFilter;

import java.lang.reflect.Constructor;

public final class ConstructorNames {
    /** No reflection access filter is set. */
    public static ReflectionAccessFilter FILTER;

    /** The constructor as "ClassName(ParamType, ...)". */
    public static String describe(Constructor constructor) {
        StringBuilder sb = new StringBuilder(constructor.getDeclaringClass().getName()).append('(');
        Class[] parameterTypes = constructor.getParameterTypes();
        // Example: a constructor of java.util.ArrayList taking an int gives
        // "java.util.ArrayList(int)"; a constructor with no parameters gives "Name()".
        for (int i = 0; i < parameterTypes.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(parameterTypes[i].getSimpleName());
        }
        return sb.append(')').toString();
    }
}
