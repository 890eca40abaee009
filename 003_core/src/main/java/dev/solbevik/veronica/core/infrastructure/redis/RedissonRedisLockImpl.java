/*
 * Lock handler backed by Redisson, registered only when the Redisson client class is on the
 * classpath; lock keys come from the inherited SpEL parsing.
 */
package dev.solbevik.veronica.core.infrastructure.redis;

import dev.solbevik.veronica.core.annotation.processing.AbstractSpelRedisLockHandler;

import java.util.concurrent.locks.Lock;

import org.redisson.api.RedissonClient;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.stereotype.Component;

/**
 * RedisLock implement based on Redisson.
 * */
@ConditionalOnClass(RedissonClient.class)
@Component
public class RedissonRedisLockImpl extends AbstractSpelRedisLockHandler {

    private final static String registryKey = "locks:auto:redisson:p0";

    private final RedissonClient client;

    public RedissonRedisLockImpl(RedissonClient redissonClient) {
        client = redissonClient;
    }

    @Override
    public Lock obtain(String key) {
        // Prefixes the key so these locks sit in their own namespace: key 42 becomes
        // locks:auto:redisson:p0:42.
        return client.getLock(registryKey + ":" + key);
    }
}
