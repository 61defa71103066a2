/*
 * Bundles what a report run receives from its caller, all set once by the constructor and read
 * back through getters. The where clause and its name travel together, and getwhereName and
 * getWhereName both return the same name field.
 */
package jet.bean;

/**
 * Holds a user result set, a JDBC connection, server info, a where clause with its name, and connection settings; no
 * method here changes them after construction.
 */
public class EngSInfo{
    java.sql.ResultSet userResultSet;
    java.sql.Connection connection;
    jet.server.api.ServerInfo sinfo;
    String whereName;
    String whereString;
    String strURL;
    String strUID;
    String strPSWD;
    String strJdbcDriver;

    /**
     * whereString comes before whereName here, the reverse of the field order, so callers must
     * keep this order or the two strings swap.
     */
    public EngSInfo(java.sql.ResultSet userResultSet, java.sql.Connection connection, jet.server.api.ServerInfo sinfo,String whereString,String whereName,String strURL,String strUID, String strPSWD,String strJdbcDriver)
    {
        this.userResultSet = userResultSet;
        this.connection=connection;
        this.sinfo=sinfo;
	this.whereString=whereString;
	this.whereName=whereName;
	this.strURL=strURL;
	this.strUID=strUID;
	this.strPSWD=strPSWD;
	this.strJdbcDriver=strJdbcDriver;
     }

    public String getWhereString()
    {
        return whereString;
    }

    public java.sql.ResultSet getResultSet()
    {
        return this.userResultSet;
    }

   public jet.server.api.ServerInfo getServerInfo()
   {
	return this.sinfo;
   }
   public String getStrURL()
   {
	return this.strURL;
   }

   public java.sql.Connection getConnection()
   {
	return this.connection;
   }
   /**
    * Identical to getWhereName; both spellings read the same field.
    */
   public String getwhereName()
   {
	return this.whereName;
   }
   public String getWhereName()
   {
	return this.whereName;
   }

}
