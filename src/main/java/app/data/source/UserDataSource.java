package app.data.source;

import g6.a_2;
import g6.m_2;

import java.util.UUID;

/**
 * User source: the BaseDataSource operations plus lookup and delete by UUID.
 */
public interface UserDataSource extends BaseDataSource {


    m_2 findById(final UUID id);


    a_2 deleteById(final UUID id);


}
