package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stands in for LiteOrm's @PrimaryKey: the key field and who assigns its value. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
	AssignType value();

	enum AssignType {
		/**
		 * LiteOrm also offers AUTO_INCREMENT; only BY_MYSELF exists here.
		 */
		BY_MYSELF
	}
}
