package dev.solbevik.veronica.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose body runs under a Redis distributed lock, see
 * {@link dev.solbevik.veronica.core.annotation.processing.RedisLockProcessing}.
 * */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RedisLock {

    /**
     * Lock key, a SpEL expression over the method's parameter names, such as <tt>#id</tt>.
     */
    String key();

    /**
     * How long to wait for the lock, in milliseconds.
     */
    long waitFor();
}
