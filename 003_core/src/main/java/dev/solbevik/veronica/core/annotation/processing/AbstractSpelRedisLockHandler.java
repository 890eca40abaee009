/*
 * Base lock handler that turns the annotation's key into a lock key by evaluating it as a SpEL
 * expression over the method's arguments; subclasses supply obtain to back that key with a Redis
 * lock.
 */
package dev.solbevik.veronica.core.annotation.processing;

import dev.solbevik.veronica.core.annotation.RedisLock;

import java.util.Objects;

import org.springframework.expression.spel.standard.SpelExpression;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;

/**
 * RedisLock handler impl, implements method parse using spel.
 * */
public abstract class AbstractSpelRedisLockHandler implements RedisLockHandler {

    private final SpelExpressionParser spelParser = new SpelExpressionParser();

    @Override
    public String parse(RedisLock annotation, String[] names, Object[] args) {
        SpelExpression expression = spelParser.parseRaw(annotation.key());
        StandardEvaluationContext context = new StandardEvaluationContext();
        // Each argument becomes a SpEL variable under its parameter name, so a key of #orderId
        // resolves to that argument's value; names must hold at least as many entries as args.
        for (int i = 0; i < args.length; i++) {
            context.setVariable(names[i], args[i]);
        }
        // A null result fails with NullPointerException, so the lock key never becomes the text
        // null.
        Object value = Objects.requireNonNull(expression.getValue(context));
        return Objects.toString(value);
    }
}
