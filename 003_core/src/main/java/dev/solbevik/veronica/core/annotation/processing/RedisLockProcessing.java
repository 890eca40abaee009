/*
 * Runs an annotated method under a lock: it reads the RedisLock key and wait time, has the handler
 * parse the key into a lock key, obtains a lock for that key, and proceeds only when the lock is
 * acquired within the wait time. RedisLockAspect calls process for each intercepted method.
 */
package dev.solbevik.veronica.core.annotation.processing;

import dev.solbevik.veronica.core.annotation.RedisLock;

import java.lang.reflect.Method;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Lock;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.util.Assert;

/**
 * Redis lock body processing.
 * */
public class RedisLockProcessing {

    private static final DefaultParameterNameDiscoverer discoverer = new DefaultParameterNameDiscoverer();

    /**
     * Wrap distribute locking of {@code @RedisLock} annotated method body.
     *
     * @param joinPoint method joinPoint.
     * @param handler {@code RedisLockHandler} implement.
     *
     * @return method execution result.
     *
     * @throws Throwable lock waiting timeout or execution Throwable.
     */
    public static Object process(ProceedingJoinPoint joinPoint, RedisLockHandler handler) throws Throwable {
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();

        RedisLock annotation = method.getAnnotation(RedisLock.class);
        final String annotationKey = annotation.key();
        final long waitFor = annotation.waitFor();

        // Checked before parsing, so a blank key expression fails with IllegalArgumentException
        // and no lock is taken.
        Assert.hasText(annotationKey, "annotation key must not be empty");

        // A null result means the parameter names could not be discovered, and requireNonNull then
        // fails before the key is evaluated.
        String[] names = Objects.requireNonNull(discoverer.getParameterNames(method));
        Object[] args = joinPoint.getArgs();

        String lockKey = handler.parse(annotation, names, args);
        Assert.hasText(lockKey, "lock key must not be empty");

        Lock lock = handler.obtain(lockKey);
        // waitFor is read as milliseconds: with waitFor 500 the call waits at most half a second,
        // then throws TimeoutException without running the method.
        if (lock.tryLock(waitFor, TimeUnit.MILLISECONDS)) {
            try {
                return joinPoint.proceed();
            } finally {
                // Unlocking in finally releases the lock even when the method throws.
                lock.unlock();
            }
        } else {
            throw new TimeoutException("try lock waiting time elapsed");
        }
    }
}
