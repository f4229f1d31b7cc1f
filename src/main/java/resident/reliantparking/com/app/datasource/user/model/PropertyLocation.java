package resident.reliantparking.com.app.datasource.user.model;

import java.io.Serializable;

/**
 * A location of the property; the app reads none of its fields.
 */
public class PropertyLocation implements Serializable {
}
