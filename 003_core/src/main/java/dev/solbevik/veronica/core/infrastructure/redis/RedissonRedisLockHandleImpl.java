/*
 * Supplies Redisson locks for RedisLock keys, registered only when Redisson is on the classpath
 * and no RedisLockHandle bean other than this class exists.
 */
package dev.solbevik.veronica.core.infrastructure.redis;

import dev.solbevik.veronica.core.annotation.processing.AbstractSpelRedisLockHandle;
import dev.solbevik.veronica.core.annotation.processing.RedisLockHandle;

import java.util.concurrent.locks.Lock;

import org.redisson.api.RedissonClient;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.stereotype.Component;

@ConditionalOnClass(RedissonClient.class)
@ConditionalOnMissingBean(value = RedisLockHandle.class, ignored = RedissonRedisLockHandleImpl.class)
@Component
public class RedissonRedisLockHandleImpl extends AbstractSpelRedisLockHandle {

    /**
     * 避免与别的RedisLock lock 发生key冲突
     */
    private static final String registryKey = "locks:anno_auto:redisson:p0";

    private final RedissonClient client;

    public RedissonRedisLockHandleImpl(RedissonClient redissonClient) {
        this.client = redissonClient;
    }

    @Override
    public Lock obtain(String key) {
        // The prefix keeps these locks apart from other Redisson locks: key "42" becomes lock name
        // "locks:anno_auto:redisson:p0:42", and each call asks the client for the lock by that
        // name.
        return client.getLock(registryKey + ":" + key);
    }
}
