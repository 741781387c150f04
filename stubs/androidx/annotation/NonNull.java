// Stands in for AndroidX's androidx.annotation.NonNull: marks a value that must not be null.
package androidx.annotation;

public @interface NonNull {
}
