package dev.solbevik.veronica.core.annotation.processing;

import dev.solbevik.veronica.core.annotation.RedisLock;

import java.util.concurrent.locks.Lock;

/**
 * Turns an annotated call into a lock key, then hands out the Lock for that key.
 */
public interface RedisLockHandle {

    /**
     * parse RedisLock key
     *
     * @param annotation RedisLock
     * @param names      参数名
     * @param args       入参
     */

    String parse(RedisLock annotation, String[] names, Object[] args);

    /**
     * 获取锁.
     *
     * @param lockKey 锁key
     */

    Lock obtain(String lockKey);

}
