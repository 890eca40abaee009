/*
 * Checks that a method marked @RedisLock excludes a second caller on the same key when Redisson is
 * the only Redis lock library available. The nested configuration builds a RedissonClient, and the
 * test asserts that the auto-configured RedisLockHandler is RedissonRedisLockImpl. A background
 * task takes the lock and holds it until a latch opens. While it holds the lock, a second call
 * with a 200 ms wait must time out without running its body. After the holder finishes, a third
 * call must get through.
 */
package dev.solbevik.veronica.autoconfigure;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.solbevik.veronica.core.annotation.RedisLock;
import dev.solbevik.veronica.core.annotation.processing.RedisLockHandler;
import dev.solbevik.veronica.core.infrastructure.redis.RedissonRedisLockImpl;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;
import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * {@code @RedisLock} with Redisson alone: spring-integration-redis is not on this module's
 * classpath. Redis's address comes from spring.data.redis.host and spring.data.redis.port.
 */
@SpringBootTest(classes = RedissonRedisLockTest.RedissonConfiguration.class,
        webEnvironment = SpringBootTest.WebEnvironment.NONE)
class RedissonRedisLockTest {

    @Autowired
    private Guarded guarded;

    @Autowired
    private RedisLockHandler handler;

    @Test
    void redissonLockHoldsOutTheSameKey() throws Exception {
        assertInstanceOf(RedissonRedisLockImpl.class, handler);
        // A fresh random key keeps this run clear of locks left on a shared Redis by earlier runs.
        String key = UUID.randomUUID().toString();
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        CompletableFuture<Void> first = CompletableFuture.runAsync(() -> guarded.run(key, () -> {
            held.countDown();
            try {
                // The timeout result is ignored, so if the test stalls, the lock is held for about
                // five seconds at most.
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }));
        // Blocks until the first task is inside the locked body, so the next call really contends
        // for the lock.
        assertTrue(held.await(5, TimeUnit.SECONDS));

        AtomicBoolean ran = new AtomicBoolean();
        // Guarded.run declares no checked exceptions, so the TimeoutException from the lock wait
        // reaches the caller wrapped in UndeclaredThrowableException.
        UndeclaredThrowableException timedOut = assertThrows(UndeclaredThrowableException.class,
                () -> guarded.run(key, () -> ran.set(true)));
        assertInstanceOf(TimeoutException.class, timedOut.getCause());
        assertFalse(ran.get());

        release.countDown();
        // Waits for the first call to finish and release the lock, and rethrows anything it failed
        // with, before the key is tried again.
        first.get(5, TimeUnit.SECONDS);
        guarded.run(key, () -> ran.set(true));
        assertTrue(ran.get());
    }

    @EnableAutoConfiguration
    @Configuration
    static class RedissonConfiguration {

        @Bean(destroyMethod = "shutdown")
        RedissonClient redissonClient(@Value("${spring.data.redis.host:localhost}") String host,
                                      @Value("${spring.data.redis.port:6379}") int port) {
            Config config = new Config();
            config.useSingleServer().setAddress("redis://" + host + ":" + port);
            return Redisson.create(config);
        }

        @Bean
        Guarded guarded() {
            return new Guarded();
        }
    }

    static class Guarded {

        @RedisLock(key = "#key", waitFor = 200)
        public void run(String key, Runnable body) {
            body.run();
        }
    }
}
