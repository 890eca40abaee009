/*
 * Exercises @RedisLock through the example's context, where the lock handler is
 * SpringIntegrationRedisLockImpl. One test shows a second caller on a held key timing out while a
 * different key goes through. Another shows that empty or null keys are rejected before the body
 * runs. A third shows that a lock obtained directly from RedisLockHandle excludes another thread.
 * Each key is a fresh UUID, so runs sharing one Redis do not collide.
 */
package dev.solbevik.veronica.example;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.solbevik.veronica.core.annotation.RedisLock;
import dev.solbevik.veronica.core.annotation.processing.RedisLockHandle;
import dev.solbevik.veronica.core.annotation.processing.RedisLockHandler;
import dev.solbevik.veronica.core.infrastructure.redis.SpringIntegrationRedisLockHandleImpl;
import dev.solbevik.veronica.core.infrastructure.redis.SpringIntegrationRedisLockImpl;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;

/**
 * {@code @RedisLock} through the example's auto-configured context, against the Redis on
 * spring.data.redis.*.
 */
@SpringBootTest
class RedisLockTest {

    @Autowired
    private Guarded guarded;

    @Autowired
    private RedisLockHandler handler;

    @Autowired
    private RedisLockHandle handle;

    @Test
    void springIntegrationLockHoldsOutTheSameKeyOnly() throws Exception {
        assertInstanceOf(SpringIntegrationRedisLockImpl.class, handler);
        String key = UUID.randomUUID().toString();
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // The first call holds the lock until release opens, or for five seconds at most.
        CompletableFuture<Void> first = CompletableFuture.runAsync(() -> guarded.run(key, () -> {
            held.countDown();
            await(release);
        }));
        assertTrue(held.await(5, TimeUnit.SECONDS));

        AtomicBoolean ran = new AtomicBoolean();
        // The 200 ms wait runs out while the first call holds the key, and the checked
        // TimeoutException arrives wrapped.
        UndeclaredThrowableException timedOut = assertThrows(UndeclaredThrowableException.class,
                () -> guarded.run(key, () -> ran.set(true)));
        assertInstanceOf(TimeoutException.class, timedOut.getCause());
        assertFalse(ran.get());

        // A different key is not blocked by the held one, so this body runs at once.
        guarded.run(key + ":other", () -> ran.set(true));
        assertTrue(ran.get());

        release.countDown();
        first.get(5, TimeUnit.SECONDS);
        // Reset, because the other-key call above already set the flag.
        ran.set(false);
        guarded.run(key, () -> ran.set(true));
        assertTrue(ran.get());
    }

    @Test
    void emptyOrNullKeyIsRejectedBeforeTheMethodRuns() {
        AtomicBoolean ran = new AtomicBoolean();
        // An empty key expression is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> guarded.runWithoutKey(() -> ran.set(true)));
        // A key that evaluates to null is rejected with NullPointerException, and neither body
        // ran.
        assertThrows(NullPointerException.class, () -> guarded.run(null, () -> ran.set(true)));
        assertFalse(ran.get());
    }

    @Test
    void handleLocksOutASecondHolder() throws Exception {
        assertInstanceOf(SpringIntegrationRedisLockHandleImpl.class, handle);
        String key = UUID.randomUUID().toString();
        Lock lock = handle.obtain(key);
        assertTrue(lock.tryLock());
        try {
            // The second attempt runs on another thread, so it is a separate holder, and tryLock
            // must fail while the first lock is held.
            assertFalse(CompletableFuture.supplyAsync(() -> handle.obtain(key).tryLock()).get(5, TimeUnit.SECONDS));
        } finally {
            // Unlocking in finally frees the key even when the assertion fails.
            lock.unlock();
        }
    }

    /**
     * Ignores whether the wait timed out, and restores the interrupt flag when interrupted.
     */
    private static void await(CountDownLatch latch) {
        try {
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @TestConfiguration
    static class GuardedConfiguration {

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

        /**
         * The empty key expression exists only to trigger the rejection test.
         */
        @RedisLock(key = "", waitFor = 200)
        public void runWithoutKey(Runnable body) {
            body.run();
        }
    }
}
