package dev.solbevik.veronica.commons.stream;

import java.math.BigDecimal;

/**
 * 元素转换为 {@link BigDecimal} 的函数式接口。
 *
 * @param <T> 元素类型
 */
@FunctionalInterface
public interface ToBigDecimalFunction<T> {

    /**
     * 将元素转换为 {@link BigDecimal}。
     *
     * @param value 元素
     * @return 元素对应的 {@link BigDecimal}
     */
    BigDecimal applyAsBigDecimal(T value);

}
