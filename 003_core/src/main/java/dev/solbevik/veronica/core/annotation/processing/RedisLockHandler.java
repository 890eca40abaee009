package dev.solbevik.veronica.core.annotation.processing;

import dev.solbevik.veronica.core.annotation.RedisLock;

import java.util.concurrent.locks.Lock;

/**
 * Redis distribute lock handle interface, classes which implement this interface will
 * be used to parse parameter and obtain a lock for lock key.
 * */
public interface RedisLockHandler {

    /**
     * Parse method parameter and determine the lock key.
     * It is suggested to use a SpEL expression such as <tt>#argName</tt> to mark up a lock key.
     *
     * @param annotation {@code @RedisLock} annotation object.
     * @param names arg names of method.
     * @param args arg values of method.
     *
     * @return generated lock key.
     */
    String parse(RedisLock annotation, String[] names, Object[] args);

    /**
     * Obtain a {@code java.util.concurrent.locks.Lock} implement, which is implied
     * by {@literal lockKey}.
     *
     * @param lockKey the lock key.
     *
     * @return a lock object.
     */
    Lock obtain(String lockKey);
}
