// Stand-in for the LitePal library (not served by any registry): a small replacement written
// from its callers in this project, over Android's own SQLite.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Column options of a LitePalSupport field: unique, nullable, indexed, or not stored at all.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    boolean nullable() default true;

    boolean unique() default false;

    boolean index() default false;

    boolean ignore() default false;
}
