/*
 * Supplies Spring Integration Redis locks for RedisLock keys, registered only when
 * RedisConnectionFactory and RedisLockRegistry are both on the classpath and no RedisLockHandle
 * bean other than this class exists.
 */
package dev.solbevik.veronica.core.infrastructure.redis;

import dev.solbevik.veronica.core.annotation.processing.AbstractSpelRedisLockHandle;
import dev.solbevik.veronica.core.annotation.processing.RedisLockHandle;

import java.util.concurrent.locks.Lock;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.integration.redis.util.RedisLockRegistry;
import org.springframework.stereotype.Component;

@ConditionalOnClass({RedisConnectionFactory.class, RedisLockRegistry.class})
@ConditionalOnMissingBean(value = RedisLockHandle.class, ignored = SpringIntegrationRedisLockHandleImpl.class)
@Component
public class SpringIntegrationRedisLockHandleImpl extends AbstractSpelRedisLockHandle {

    /**
     * 避免与别的RedisLock lock 发生key冲突
     */
    private static final String registryKey = "locks:anno_auto:spring_integration:p0";

    private final RedisLockRegistry redisLockRegistry;

    public SpringIntegrationRedisLockHandleImpl(RedisConnectionFactory connectionFactory) {
        // One registry per handle is built on the injected connection factory, with registryKey as
        // its namespace, so every lock it hands out lives under that prefix.
        this.redisLockRegistry = new RedisLockRegistry(connectionFactory, registryKey);
    }

    @Override
    public Lock obtain(String key) {
        // The registry applies the prefix itself, so the parsed key is passed as is.
        return redisLockRegistry.obtain(key);
    }
}
