// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow), written from this app's calls to it;
// DBFlow is not served by Maven Central.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * A column whose field goes through a TypeConverter; conditions compare the converted value.
 *
 * @param <T> the column value type
 * @param <V> the field type
 */
public class TypeConvertedProperty<T, V> extends Property<V> {

    /**
     * Finds the converter when a condition is built, normally from the model's adapter.
     */
    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    private final boolean convertToDB;
    private final TypeConverterGetter getter;

    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB, TypeConverterGetter getter) {
        super(table, columnName);
        this.convertToDB = convertToDB;
        this.getter = getter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Operator<V> eq(V value) {
        if (!convertToDB) {
            return super.eq(value);
        }
        Object dbValue = value != null ? getter.getTypeConverter(table).getDBValue(value) : null;
        Operator operator = Operator.op(getColumnName());
        return operator.eq(dbValue);
    }
}
