package resident.reliantparking.com.app.datasource.user.model;

import java.io.Serializable;

/**
 * The property manager's contact; the app reads none of its fields.
 */
public class PropertyManagerContact implements Serializable {
}
