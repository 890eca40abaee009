/*
 * Lock handler backed by Spring Integration's RedisLockRegistry, registered when both the Redis
 * connection factory and registry classes are present. Being @Primary, it is chosen over the
 * Redisson handler when both exist. Lock keys come from the inherited SpEL parsing.
 */
package dev.solbevik.veronica.core.infrastructure.redis;

import dev.solbevik.veronica.core.annotation.processing.AbstractSpelRedisLockHandler;

import java.util.concurrent.locks.Lock;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Primary;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.integration.redis.util.RedisLockRegistry;
import org.springframework.stereotype.Component;

/**
 * RedisLock implement based on {@link org.springframework.integration.redis.util.RedisLockRegistry}.
 * */
@ConditionalOnClass({RedisConnectionFactory.class, RedisLockRegistry.class})
@Primary
@Component
public class SpringIntegrationRedisLockImpl extends AbstractSpelRedisLockHandler {

    private final static String registryKey = "locks:auto:spring_integration:p0";

    private final RedisLockRegistry redisLockRegistry;

    public SpringIntegrationRedisLockImpl(RedisConnectionFactory connectionFactory) {
        // The registry is built once with a fixed key prefix, so every lock this handler hands out
        // shares that namespace in Redis.
        redisLockRegistry = new RedisLockRegistry(connectionFactory, registryKey);
    }

    @Override
    public Lock obtain(String key) {
        // Equal keys from parse map to the same registry lock and so contend with each other.
        return redisLockRegistry.obtain(key);
    }
}
