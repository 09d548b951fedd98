package app.data.source;

import g6.a_2;
import g6.m_2;
import g6.z_2;

import java.util.List;

/**
 * Shared CRUD contract. Its lists are raw types, so element types go unchecked.
 */
public interface BaseDataSource {


// ************************* CRUD OPERATIONS *************************


    z_2 loadAll();


    z_2 insert(final Object object);


    a_2 remove(final Object object);


    void dispose();


    z_2 insertAll(final List list);


    m_2 findOne(final Object object);


}
