package app.elvelio;

/**
 * Declares no members of its own; all behaviour comes from t5.c_2.
 */
public class SampleDetailModel extends t5.c_2 {
}
