package com.litesuits.orm.db;

/** Stands in for LiteOrm's TableManager; callers only declare fields of this type. */
public class TableManager {
}
