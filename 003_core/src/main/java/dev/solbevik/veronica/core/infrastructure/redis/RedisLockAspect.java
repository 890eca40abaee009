/*
 * Spring AOP aspect that wraps every method annotated with RedisLock and passes it, with the
 * injected handler, to RedisLockProcessing; it is registered only when a RedisLockHandler bean
 * exists.
 */
package dev.solbevik.veronica.core.infrastructure.redis;

import dev.solbevik.veronica.core.annotation.processing.RedisLockHandler;
import dev.solbevik.veronica.core.annotation.processing.RedisLockProcessing;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.stereotype.Component;

/**
 * Based on AOP, RedisLockAspect process {@code @RedisLock} annotated situation.
 * */
@Aspect
@ConditionalOnBean(RedisLockHandler.class)
@Component
public class RedisLockAspect {

    private final RedisLockHandler handler;

    public RedisLockAspect(RedisLockHandler redisLockHandler) {
        this.handler = redisLockHandler;
    }

    /**
     * The method's return value or exception passes straight through, and a TimeoutException is
     * added when the lock is not acquired in time.
     */
    @Around("@annotation(dev.solbevik.veronica.core.annotation.RedisLock)")
    public Object lock(ProceedingJoinPoint joinPoint) throws Throwable {
        return RedisLockProcessing.process(joinPoint, handler);
    }
}
