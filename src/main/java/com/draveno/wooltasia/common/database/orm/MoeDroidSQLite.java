/*
 * Maps the public @Column fields of entity objects to and from SQL. populate copies one result-set
 * row into an existing entity and then runs the entity's @PostLoad methods. buildBatchInsert turns
 * a list of entities into one "insert or replace" statement plus one argument array per entity.
 * Reflection lookups are kept in static maps that fill on first use and are never cleared. Field
 * types with no dedicated result-set getter, and insert values whose declared class has an entry,
 * go through the shared typeConverters registry, which registerConverter can extend or replace.
 */
package com.draveno.wooltasia.common.database.orm;

import com.google.gson.reflect.TypeToken;
import com.draveno.wooltasia.common.database.orm.converter.BlobTypeConverter;
import com.draveno.wooltasia.common.database.orm.converter.BooleanTypeConverter;
import com.draveno.wooltasia.common.database.orm.converter.DateTimeTypeConverter;
import com.draveno.wooltasia.common.database.orm.converter.FloatTypeConverter;
import com.draveno.wooltasia.common.database.orm.converter.InstantTypeConverter;
import com.draveno.wooltasia.common.database.orm.converter.IntegerTypeConverter;
import com.draveno.wooltasia.common.database.orm.converter.LongTypeConverter;
import com.draveno.wooltasia.common.database.orm.converter.StringListTypeConverter;
import com.draveno.wooltasia.common.database.orm.converter.TypeConverter;
import com.draveno.wooltasia.common.database.orm.converter.UUIDTypeConverter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Instant;
import org.joda.time.LocalDateTime;

import app.log.AppLogger;
import lombok.SneakyThrows;

/**
 * lightweight reflection based mapping between annotated entities, result sets and insert statements.
 */
@SuppressWarnings({"rawtypes", "SqlNoDataSourceInspection"})
public class MoeDroidSQLite {

    // Keyed by class, filled lazily by getPublicFields. Like the other caches, an entry is
    // computed once and reused for the life of the process.
    private static final Map<Class, Field[]> publicFieldCache = new HashMap<>();
    // Remembers the FieldType chosen by getFieldType, so the isAssignableFrom chain runs once per
    // field.
    private static final Map<Field, FieldType> fieldTypeCache = new HashMap<>();
    private static final Map<Class, Field[]> columnFieldCache = new HashMap<>();
    private static final Map<Class, Method[]> publicMethodCache = new HashMap<>();
    private static final Map<Field, String> columnNameCache = new HashMap<>();
    private static final Map<Class, Method[]> postLoadMethodCache = new HashMap<>();
    // Shared scratch set of column labels; populate builds its own local set per call instead.
    private static final Set<String> columnNames = new HashSet<>();

    // Lookup is by exact declared class. Boxed and primitive forms each need their own key, which
    // is why both are registered.
    private static final Map<Class, TypeConverter> typeConverters = new LinkedHashMap<>();
    static {
        typeConverters.put(Float.class, new FloatTypeConverter());
        typeConverters.put(float.class, new FloatTypeConverter());
        typeConverters.put(Boolean.class, new BooleanTypeConverter());
        typeConverters.put(boolean.class, new BooleanTypeConverter());
        typeConverters.put(Long.class, new LongTypeConverter());
        typeConverters.put(long.class, new LongTypeConverter());
        typeConverters.put(Integer.class, new IntegerTypeConverter());
        typeConverters.put(int.class, new IntegerTypeConverter());

        typeConverters.put(Blob.class, new BlobTypeConverter());
        typeConverters.put(byte[].class, new BlobTypeConverter());
        typeConverters.put(Byte[].class, new BlobTypeConverter());
        typeConverters.put(DateTime.class, new DateTimeTypeConverter());
        typeConverters.put(Instant.class, new InstantTypeConverter());
        typeConverters.put(UUID.class, new UUIDTypeConverter());
        // The raw type of List<String> is List, so any field declared as List uses the string-list
        // converter.
        typeConverters.put(new TypeToken<List<String>>() {}.getRawType(), new StringListTypeConverter());

        typeConverters.put(StringListTypeConverter.class, new StringListTypeConverter());
    }

    // Only columns present in the row are touched, so fields with no matching label keep their
    // current values. SneakyThrows lets SQLException escape although it is not declared.
    @SneakyThrows
    public static <T> T populate(T entity, ResultSet rs) {
        Class<?> entityClass = entity.getClass();
        Field[] fields = getColumnFields(entityClass);

        // cache column names
        int count = rs.getMetaData().getColumnCount();
        // Labels come from the row's metadata and are compared by exact string against each
        // @Column name.
        Set<String> columnNames = new HashSet<>();
        for (int i = 1; i <= count; i++) {
            columnNames.add(rs.getMetaData().getColumnName(i));
        }
        for (Field field : fields) {
            String name = getColumnName2(field);
            try {
                if (!columnNames.contains(name)) continue;
                // SQL NULL clears the field. On a primitive field, Field.set with null throws
                // IllegalArgumentException, which ends in the wrapped RuntimeException below.
                if (rs.getObject(name) == null) {
                    field.set(entity, null);
                    continue;
                }

                // Known kinds are read with the matching typed getter and never reach a converter.
                // A converter registered for Long, for example, affects inserts only, not reads.
                FieldType type = getFieldType(field);
                switch (type) {
                    case LONG:
                        field.set(entity, rs.getLong(name));
                        break;
                    case INTEGER:
                        field.set(entity, rs.getInt(name));
                        break;
                    case DOUBLE:
                        field.set(entity, rs.getDouble(name));
                        break;
                    case FLOAT:
                        field.set(entity, rs.getFloat(name));
                        break;
                    case BOOLEAN:
                        field.set(entity, rs.getBoolean(name));
                        break;
                    case BYTE:
                        field.set(entity, rs.getByte(name));
                        break;
                    case BLOB:
                        field.set(entity, rs.getBytes(name));
                        break;
                    case DECIMAL:
                        field.set(entity, rs.getBigDecimal(name));
                        break;
                    case DATE:
                        field.set(entity, rs.getDate(name));
                        break;
                    case INSTANT:
                        // stored either as epoch millis or as an ISO string
                        String instant = rs.getString(name);
                        try {
                            // A numeric text such as "42" becomes the Instant 42 ms after the
                            // epoch. Any non-numeric text falls through to ISO parsing.
                            field.set(entity, Instant.ofEpochMilli(Long.parseLong(instant)));
                        } catch (NumberFormatException e) {
                            try {
                                field.set(entity, Instant.parse(instant));
                            } catch (IllegalArgumentException iae) {
                                // If both parses fail, the failure is only logged and the field
                                // keeps whatever value it had before.
                                AppLogger.logTagged("MoeDroidSQLite", "could not parse instant %s", instant);
                            }
                        }
                        break;
                    case STRING:
                        field.set(entity, rs.getString(name));
                        break;
                    default:
                        // CUSTOM kinds, such as DateTime, UUID or List fields, are converted by
                        // the registered converter if one exists; otherwise the raw object is cast
                        // to the field type.
                        field.set(entity, convertValue(field.getType(), rs.getObject(name)));
                        break;
                }

            } catch (IllegalAccessException e) {
                throw new RuntimeException(String.format("annotated field <%s> must be accessible!",
                        field.getName()), e);
            } catch (SQLException e) {
                // SQL errors are rethrown unchanged instead of being wrapped, so callers see the
                // driver's exception.
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(String.format("an error occurred while extracting field: <%s>!",
                        field.getName()), e);
            }
        }
        // invoke post load listener
        for (Method m : getPostLoadMethods(entityClass)) {
            // Runs only after every column has been copied, so a post-load method sees the fully
            // populated entity. Any failure stops populate with a RuntimeException.
            invokePostLoad(m, entity);
        }
        return entity;
    }

    // Keeps only public fields, including inherited ones, that carry @Column, in the order
    // returned by getFields.
    private static Field[] getColumnFields(Class<?> entityClass) {
        Field[] fields = columnFieldCache.get(entityClass);
        if (fields == null) {
            fields = getPublicFields(entityClass);
            List<Field> result = new ArrayList<>();
            for (Field f : fields) {
                if (f.isAnnotationPresent(Column.class)) {
                    result.add(f);
                }
            }
            fields = result.toArray(new Field[0]);
            columnFieldCache.put(entityClass, fields);
        }
        return fields;
    }

    // Throws if the field lacks @Column. The name is cached per Field object after the first read.
    private static String getColumnName2(Field f) {
        String name = columnNameCache.get(f);
        if (name == null) {
            Column col = f.getAnnotation(Column.class);
            if (col == null) {
                throw new RuntimeException(String.format("field <%s> must be annotated by <%s>", f.getName(), Column.class));
            }
            name = col.name();
            columnNameCache.put(f, name);
        }
        return name;
    }

    // The order of the tests decides the kind. isAssignableFrom asks whether the field type is a
    // supertype, so a field declared as Object or Number already matches the Long test and becomes
    // LONG.
    private static FieldType getFieldType(Field field) {
        FieldType value = fieldTypeCache.get(field);
        if (value != null) {
            return value;
        }

        FieldType type;
        Class<?> fieldType = field.getType();
        if (fieldType.isAssignableFrom(Long.class) || fieldType.isAssignableFrom(long.class)) {
            type = FieldType.LONG;
        } else if (fieldType.isAssignableFrom(Integer.class) || fieldType.isAssignableFrom(int.class)) {
            type = FieldType.INTEGER;
        } else if (fieldType.isAssignableFrom(Double.class) || fieldType.isAssignableFrom(double.class)) {
            type = FieldType.DOUBLE;
        } else if (fieldType.isAssignableFrom(Float.class) || fieldType.isAssignableFrom(float.class)) {
            type = FieldType.FLOAT;
        } else if (fieldType.isAssignableFrom(Boolean.class) || fieldType.isAssignableFrom(boolean.class)) {
            type = FieldType.BOOLEAN;
        } else if (fieldType.isAssignableFrom(Byte.class) || fieldType.isAssignableFrom(byte.class)) {
            type = FieldType.BYTE;
        } else if (fieldType.isAssignableFrom(Byte[].class) || fieldType.isAssignableFrom(byte[].class)) {
            type = FieldType.BLOB;
        } else if (fieldType.isAssignableFrom(BigDecimal.class)) {
            type = FieldType.DECIMAL;
        } else if (fieldType.isAssignableFrom(Date.class)) {
            type = FieldType.DATE;
        } else if (fieldType.isAssignableFrom(Instant.class)) {
            type = FieldType.INSTANT;
        } else if (fieldType.isAssignableFrom(String.class)) {
            type = FieldType.STRING;
        } else {
            // Anything unmatched, including DateTime, UUID and List, is left to convertValue.
            type = FieldType.CUSTOM;
        }

        fieldTypeCache.put(field, type);

        return type;
    }

    // Class.getFields returns public fields only, and also includes inherited ones.
    private static Field[] getPublicFields(Class<?> clazz) {
        Field[] fields = publicFieldCache.get(clazz);
        if (fields == null) {
            fields = clazz.getFields();
            publicFieldCache.put(clazz, fields);
        }
        return fields;
    }

    private static Method[] getPublicMethods(Class<?> clazz) {
        Method[] methods = publicMethodCache.get(clazz);
        if (methods == null) {
            methods = clazz.getMethods();
            publicMethodCache.put(clazz, methods);
        }
        return methods;
    }

    // Public methods, including inherited ones, that carry @PostLoad. A method that takes any
    // parameter makes the lookup throw before anything is cached.
    private static Method[] getPostLoadMethods(Class<?> entityClass) {
        Method[] methods = postLoadMethodCache.get(entityClass);
        if (methods != null) return methods;

        methods = getPublicMethods(entityClass);
        List<Method> result = new ArrayList<>();
        for (Method m : methods) {
            if (m.getAnnotation(PostLoad.class) != null) {
                if (m.getParameterTypes().length > 0) {
                    throw new RuntimeException(String.format("method <%s> annotated by <%s> must not have any" +
                            " parameters!", m.getName(), PostLoad.class));
                }
                result.add(m);
            }
        }
        methods = result.toArray(new Method[0]);
        postLoadMethodCache.put(entityClass, methods);
        return methods;
    }

    /**
     * entities must be of the same type.
     */
    public static <T> BatchQuerySet buildBatchInsert(Class<T> entityClass, List<T> entities) {
        // The Table name becomes the target table of the statement. A class without the annotation
        // is rejected before any entity is read.
        Table tb = entityClass.getAnnotation(Table.class);

        if (tb == null) {
            throw new RuntimeException(String.format("%s must be annotated by %s!",
                    entityClass.getSimpleName(), Table.class.getSimpleName()));
        }

        StringBuilder cols = new StringBuilder();
        StringBuilder phs = new StringBuilder();
        List<Object> values = new ArrayList<>();
        List<Object[]> bulkValues = new ArrayList<>();

        // The same field array drives both the column list and each row's values, so argument
        // positions always line up with column positions.
        Field[] fields = getPublicFields(entityClass);
        for (Field f : fields) {
            if (f.isAnnotationPresent(Column.class)) {
                /* @Column annotated fields must be public, and we cache the column name */
                String colName = getColumnName2(f);
                if (!Modifier.isPublic(f.getModifiers())) {
                    throw new RuntimeException(String.format("fields annotated by <%s> must be public!",
                            Column.class.getSimpleName()));
                }
                // For two columns "id" and "name", cols becomes "id,name," and phs becomes "?,?,",
                // and the trailing commas are cut below.
                cols.append(colName);
                cols.append(",");
                phs.append("?,");
            }
        }

        // build bulk values
        long start = System.currentTimeMillis();
        // Each entity yields one Object[] row in list order. An empty list gives a statement with
        // no rows.
        for (T e : entities) {
            for (Field field : fields) {
                if (!field.isAnnotationPresent(Column.class)) {
                    continue;
                }
                try {
                    // Set when a timestamp was written into the entity, so the value is read again
                    // instead of using the stale fieldValue.
                    boolean updatedTimestamp = false;

                    Class<?> fieldClass = field.getType();
                    Object fieldValue = field.get(e);

                    // UpdatedTimestamp overwrites the field on every call, and the entity object
                    // passed in is changed as a side effect.
                    if (field.isAnnotationPresent(UpdatedTimestamp.class)) {
                        updatedTimestamp = true;
                        // Only reference types that Long can be assigned to pass this test. A
                        // primitive long field fails it, because long.class is not assignable from
                        // Long.class, and reaches the exception.
                        if (fieldClass.isAssignableFrom(Long.class)) {
                            field.set(e, System.currentTimeMillis());
                        } else if (fieldClass.isAssignableFrom(DateTime.class)) {
                            // DateTime and LocalDateTime values are taken in UTC with milliseconds
                            // zeroed, whereas Instant.now keeps milliseconds.
                            DateTime dt = new DateTime(System.currentTimeMillis(), DateTimeZone.UTC).withMillisOfSecond(0);
                            field.set(e, dt);
                        } else if (fieldClass.isAssignableFrom(LocalDateTime.class)) {
                            LocalDateTime dt = new LocalDateTime(System.currentTimeMillis(), DateTimeZone.UTC).withMillisOfSecond(0);
                            field.set(e, dt);
                        } else if (fieldClass.isAssignableFrom(Instant.class)) {
                            field.set(e, Instant.now());
                        } else {
                            throw new RuntimeException(String.format("fields annotated by <%s> must be of type <%s> or <%s>",
                                    UpdatedTimestamp.class.getSimpleName(),
                                    Long.class.getSimpleName(),
                                    DateTime.class.getSimpleName()));
                        }
                    }

                    // This tests the value read before any UpdatedTimestamp write, so an existing
                    // creation time is kept.
                    if (field.isAnnotationPresent(CreationTimestamp.class) && fieldValue == null) {
                        updatedTimestamp = true;
                        if (fieldClass.isAssignableFrom(Long.class)) {
                            field.set(e, System.currentTimeMillis());
                        } else if (fieldClass.isAssignableFrom(DateTime.class)) {
                            DateTime dt = new DateTime(System.currentTimeMillis(), DateTimeZone.UTC).withMillisOfSecond(0);
                            field.set(e, dt);
                        } else if (fieldClass.isAssignableFrom(LocalDateTime.class)) {
                            LocalDateTime dt = new LocalDateTime(System.currentTimeMillis(), DateTimeZone.UTC).withMillisOfSecond(0);
                            field.set(e, dt);
                        } else if (fieldClass.isAssignableFrom(Instant.class)) {
                            field.set(e, Instant.now());
                        } else {
                            throw new RuntimeException(String.format("fields annotated by <%s> must be of type <%s> or <%s>",
                                    CreationTimestamp.class.getSimpleName(),
                                    Long.class.getSimpleName(),
                                    DateTime.class.getSimpleName()));
                        }
                    }

                    if (updatedTimestamp) {
                        fieldValue = field.get(e);
                    }

                    if (typeConverters.containsKey(fieldClass)) {
                        // A null value still goes to the converter's toDatabaseValue. A non-null
                        // value must be an instance of the declared class, or the build fails.
                        if (fieldValue == null || fieldClass.isAssignableFrom(fieldValue.getClass())) {
                            Object bValue = typeConverters.get(fieldClass).toDatabaseValue(fieldValue);
                            values.add(bValue);
                        } else {
                            throw new RuntimeException(String.format("field expected a type converter for <%s>, but got value of type " +
                                    "<%s> instead!", fieldClass.getSimpleName(), fieldValue.getClass().getSimpleName()));
                        }
                    } else {
                        // Values with no converter entry are passed through as they are for the
                        // driver to bind.
                        values.add(fieldValue);
                    }
                } catch (IllegalAccessException ex) {
                    throw new RuntimeException(String.format("annotated field <%s> must be accessible!", field.getName()));
                }
            }
            // The shared values list is copied into a fresh array and then cleared for the next
            // entity.
            bulkValues.add(values.toArray());
            values.clear();
        }

        if (cols.length() > 0) {
            // eliminate trailing comma
            cols.setLength(cols.length() - 1);
        }
        // eliminate trailing comma
        if (phs.length() > 0) {
            // With no @Column fields, both lists stay empty and the statement contains empty
            // parentheses.
            phs.setLength(phs.length() - 1);
        }
        long duration = System.currentTimeMillis() - start;
        AppLogger.logDebug("built <%s> query set [%d ms]", entityClass.getSimpleName(), duration);
        // "insert or replace" makes SQLite replace an existing row whose unique key conflicts,
        // instead of failing the insert.
        return new BatchQuerySet(String.format("insert or replace into %s (%s) values (%s);", tb.name(), cols.toString(),
                phs.toString()), bulkValues);
    }

    // Builds a one-entity batch and returns its only row, so the same timestamp and converter
    // rules apply.
    public static <T> QuerySet buildInsert(Class<T> entityClass, T entity) {
        BatchQuerySet q = buildBatchInsert(entityClass, Collections.singletonList(entity));
        return new QuerySet(q.getSql(), q.getRows().get(0));
    }

    // Class.cast throws ClassCastException when the converted or raw value is not an instance of
    // the field type.
    public static Object convertValue(Class<?> fieldType, Object fieldValue) throws SQLException {
        if (typeConverters.containsKey(fieldType)) {
            return fieldType.cast(typeConverters.get(fieldType).toEntityValue(fieldValue));
        }
        return fieldType.cast(fieldValue);
    }

    // Reflection exceptions, including those thrown by the method itself, are wrapped with the
    // method name.
    private static void invokePostLoad(Method m, Object entity) {
        try {
            m.invoke(entity);
        } catch (Exception e) {
            throw new RuntimeException(String.format("an error occurred while invoking method: <%s>!", m.getName()), e);
        }
    }

    // Map.put replaces any converter already registered for the same class. Because the map is
    // static, the change applies to every later populate and insert.
    public static void registerConverter(Class<?> type, TypeConverter converter) {
        typeConverters.put(type, converter);
    }

    // One statement with its bound arguments, created only by buildInsert. getArgs returns the
    // stored array itself.
    public static class QuerySet {

        private String sql;
        private Object[] args;

        public String getSql() {
            return sql;
        }

        public Object[] getArgs() {
            return args;
        }

        private QuerySet(String sql, Object[] args) {
            this.sql = sql;
            this.args = args;
        }
    }

    // One statement with one argument array per entity, in the order of the input list.
    public static class BatchQuerySet {

        private String sql;
        private List<Object[]> rows;

        public String getSql() {
            return sql;
        }

        public List<Object[]> getRows() {
            return rows;
        }

        private BatchQuerySet(String sql, List<Object[]> rows) {
            this.sql = sql;
            this.rows = rows;
        }
    }

    // Read-side categories used by populate's switch. CUSTOM routes the value to convertValue.
    private enum FieldType {
        INTEGER, LONG, FLOAT, DOUBLE, DECIMAL, STRING, BOOLEAN, BYTE, BLOB,
        DATE, INSTANT, CUSTOM
    }
}
