/*
 * Captures a Java type at runtime, either from the type argument of an anonymous subclass or from
 * a Type passed in directly, and keeps its raw class and hash for later comparison. Both paths
 * canonicalize the type with Gson's internal helpers before deriving rawClass and hash, so equals
 * and hashCode agree for tokens built either way.
 */
package com.eltelor.reflect;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T>{
    private static final String sdktestma = "2020202928";
    final Type type;
    final Class<? super T> rawClass;
    final int hash;

    @SuppressWarnings("unchecked")
    protected TypeToken() {
        // T is read from the subclass's generic superclass; a subclass that gives no type argument
        // fails inside extractTypeArgument.
        this.type = extractTypeArgument(getClass());
        this.rawClass = (Class<? super T>)$Gson$Types.getRawType(type);
        this.hash = type.hashCode();
        init();
    }
    
    /**
     * Takes the type as given: no subclass is needed, and the type is checked for null and then
     * canonicalized before anything is derived from it.
     */
    TypeToken(Type type) {
        this.type =$Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
        this.rawClass =(Class<? super T>)$Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    /**
     * Wraps any Type without needing a subclass, so the static result can only be typed as
     * TypeToken<?>.
     */
    public static TypeToken<?> of(Type type) {
        return new TypeToken<>(type);
    }

    static Type extractTypeArgument(Class<?> cls) {
        Type superclass = cls.getGenericSuperclass();
        // A plain Class superclass means no type argument was supplied, as in new TypeToken() {}
        // written without angle brackets.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        // Only the first type argument is kept, canonicalized the same way as in the Type
        // constructor.
        return $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }

    public static <T> TypeToken<T> fromClass(Class<T> cls) {
        return new TypeToken<>(cls);
    }
    private void init() {
		System.out.println("asdf123_-1360063293");
	}

    public final Class<? super T> getRawClass() {
        return this.rawClass;
    }

    public final Type getType() {
        return this.type;
    }

    @Override
    public final boolean equals(Object o) {
        // Equality looks only at the canonical types, so a subclass-built token and one from of()
        // for the same type are equal.
        return o instanceof TypeToken
                && $Gson$Types.equals(this.type, ((TypeToken<?>)o).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
    
    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
