/*
 * Supplies Redisson-backed locks for the inherited SpEL-based lock handling, turning each lock key
 * into a Redisson lock name under a fixed namespace.
 */
package dev.solbevik.veronica.core.infrastructure.redis;

import dev.solbevik.veronica.core.annotation.processing.AbstractSpelRedisLockHandle;
import dev.solbevik.veronica.core.annotation.processing.RedisLockHandle;

import java.util.concurrent.locks.Lock;

import org.redisson.api.RedissonClient;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.stereotype.Component;

@ConditionalOnMissingBean(RedisLockHandle.class)
@ConditionalOnBean(RedissonClient.class)
@Component
public class RedissonRedisLockHandle extends AbstractSpelRedisLockHandle {

	/**
	 * Namespace prepended to every key, so all these locks share one Redis name prefix.
	 */
	private static final String registryKey = "locks::redisson";

	private final RedissonClient client;

	public RedissonRedisLockHandle(RedissonClient redissonClient) {
		this.client = redissonClient;
	}

	@Override
	public Lock obtain(String key) {
		// For key "order-42" the Redis lock is named "locks::redisson:order-42"; the returned
		// Redisson lock implements Lock.
		return this.client.getLock(registryKey + ":" + key);
	}
}
