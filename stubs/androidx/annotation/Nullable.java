// Stands in for AndroidX's androidx.annotation.Nullable: marks a value that may be null.
package androidx.annotation;

public @interface Nullable {
}
