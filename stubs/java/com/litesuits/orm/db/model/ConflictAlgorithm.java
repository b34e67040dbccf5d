package com.litesuits.orm.db.model;

/** Stands in for LiteOrm's ConflictAlgorithm: what an insert does on a key conflict. */
public enum ConflictAlgorithm {
	/**
	 * LiteOrm also defines None, Rollback, Abort, Fail and Ignore.
	 */
	Replace
}
