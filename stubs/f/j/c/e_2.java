package f.j.c;

/** Kotlin's null checks (kotlin.jvm.internal.Intrinsics) under their obfuscated names. */
public class e_2 {
    /** throwParameterIsNullException */
    public static void e(String parameter) {
        throw new NullPointerException("Parameter specified as non-null is null: " + parameter);
    }

    /** checkExpressionValueIsNotNull */
    public static void b(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
