/*
 * Supplies locks from a Spring Integration Redis lock registry for the inherited SpEL-based lock
 * handling. One registry, built from the connection factory, hands out a lock per key under a
 * fixed prefix.
 */
package dev.solbevik.veronica.core.infrastructure.redis;

import dev.solbevik.veronica.core.annotation.processing.AbstractSpelRedisLockHandle;
import dev.solbevik.veronica.core.annotation.processing.RedisLockHandle;

import java.util.concurrent.locks.Lock;

import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.integration.redis.util.RedisLockRegistry;
import org.springframework.stereotype.Component;

/**
 * Active only when there is no other RedisLockHandle bean, RedisLockRegistry is on the classpath
 * and a RedisConnectionFactory bean is present.
 */
@ConditionalOnMissingBean(RedisLockHandle.class)
@ConditionalOnClass(RedisLockRegistry.class)
@ConditionalOnBean({ RedisConnectionFactory.class })
@Component
public class SpringIntegrationRedisLockHandle extends AbstractSpelRedisLockHandle {

	private static final String registryKey = "locks::spring_integration";

	private final RedisLockRegistry redisLockRegistry;

	public SpringIntegrationRedisLockHandle(RedisConnectionFactory connectionFactory) {
		this.redisLockRegistry = new RedisLockRegistry(connectionFactory, registryKey);
	}

	@Override
	public Lock obtain(String key) {
		// The key is passed unprefixed because the registry adds its own registryKey prefix.
		return this.redisLockRegistry.obtain(key);
	}
}
