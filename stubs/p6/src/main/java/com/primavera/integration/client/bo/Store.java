// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo;

import com.primavera.ServerException;
import com.primavera.common.value.BeginDate;
import com.primavera.common.value.Cost;
import com.primavera.common.value.Duration;
import com.primavera.common.value.EndDate;
import com.primavera.common.value.FormattedDouble;
import com.primavera.common.value.ObjectId;
import com.primavera.common.value.Percent;
import com.primavera.common.value.Unit;
import com.primavera.common.value.UnitsPerTime;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.enm.EnumType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The in-memory server behind the stand-in: a schema per business-object class, the rows read from
 * the data file (system property p6.stub.data, default the p6-stub-data.txt resource), where/orderBy
 * evaluation and create/update/delete. Derived fields ("X=Ref>Class.Field") are computed on read.
 */
public final class Store {
    static final String OBJ = "com.primavera.integration.client.bo.object.";
    private static final String ENUMS = " ActivityStatus101 ActivityType102 Proficiency103 CalendarType105 ProjectStatus125"
            + " RiskStatus131 ResourceType138 UDFDataType139 UDFIndicator140 UDFSubjectArea141 DocumentType145 ActivityCodeTypeScope146";
    private static final String RISK = "ObjectId Id! Name! ProjectObjectId! ProjectId=ProjectObjectId>Project.Id Status:RiskStatus"
            + " IdentifiedByResourceObjectId IdentifiedByResourceId=IdentifiedByResourceObjectId>Resource.Id ResourceObjectId"
            + " ResourceId=ResourceObjectId>Resource.Id IdentifiedDate:4 Description Cause Effect Note";
    private static final String ACT = " ActivityObjectId! ActivityId=ActivityObjectId>Activity.Id"
            + " ProjectObjectId=ActivityObjectId>Activity.ProjectObjectId ProjectId=ProjectObjectId>Project.Id";
    /** Class[(key fields)]: fields; type after ':' (code or enum name; default 10 for *ObjectId, else 12), '!' = required. */
    private static final String[] SCHEMA = {
        "Currency: ObjectId Id! Name! Symbol ExchangeRate:5",
        "UnitOfMeasure: ObjectId Name! Abbreviation! SequenceNumber:9",
        "Calendar: ObjectId Name! Type:CalendarType BaseCalendarObjectId BaseCalendarName=BaseCalendarObjectId>Calendar.Name IsDefault:2 HoursPerDay:5",
        "Shift: ObjectId Name!",
        "CostAccount: ObjectId Id! Name! ParentObjectId Description SequenceNumber:9",
        "Role: ObjectId Id! Name! ParentObjectId Description SequenceNumber:9",
        "FinancialPeriod: ObjectId Name! StartDate:4! EndDate:4!",
        "User: ObjectId Name! PersonalName EmailAddress CurrencyObjectId CurrencyName=CurrencyObjectId>Currency.Name"
            + " FinancialPeriodStartObjectId FinancialPeriodEndObjectId",
        "OBS: ObjectId Name! ParentObjectId Description SequenceNumber:9",
        "EPS: ObjectId Id! Name! ParentObjectId ProjectObjectId OBSObjectId SequenceNumber:9",
        "Project: ObjectId Id! Name! ParentEPSObjectId! ParentEPSId=ParentEPSObjectId>EPS.Id ParentEPSName=ParentEPSObjectId>EPS.Name"
            + " Status:ProjectStatus OBSObjectId DataDate:4 StartDate:4 FinishDate:4 Description",
        "BaselineProject: ObjectId Id! Name! OriginalProjectObjectId! DataDate:4 StartDate:4 FinishDate:4",
        "Resource: ObjectId Id! Name! ParentObjectId ResourceType:ResourceType UnitOfMeasureObjectId CalendarObjectId"
            + " CalendarName=CalendarObjectId>Calendar.Name CurrencyObjectId CurrencyId=CurrencyObjectId>Currency.Id ShiftObjectId"
            + " UserObjectId UserName=UserObjectId>User.Name TimesheetApprovalManagerObjectId"
            + " TimesheetApprovalManager=TimesheetApprovalManagerObjectId>User.Name PrimaryRoleObjectId"
            + " PrimaryRoleId=PrimaryRoleObjectId>Role.Id EmailAddress ResourceNotes MaxUnitsPerTime:14 SequenceNumber:9",
        "ResourceRate: ObjectId ResourceObjectId! ResourceId=ResourceObjectId>Resource.Id EffectiveDate:4! PricePerUnit:3 MaxUnitsPerTime:14",
        "ResourceCurve: ObjectId Name! IsDefault:2",
        "ResourceRole(ResourceObjectId,RoleObjectId): ResourceObjectId! ResourceId=ResourceObjectId>Resource.Id"
            + " ResourceName=ResourceObjectId>Resource.Name RoleObjectId! RoleId=RoleObjectId>Role.Id RoleName=RoleObjectId>Role.Name"
            + " Proficiency:Proficiency",
        "WBSCategory: ObjectId Name! SequenceNumber:9",
        "WBS: ObjectId Code! Name! ParentObjectId ProjectObjectId! ProjectId=ProjectObjectId>Project.Id WBSCategoryObjectId OBSObjectId"
            + " OBSName=OBSObjectId>OBS.Name SequenceNumber:9",
        "CBS: ObjectId CBSCode! CBSDescription ParentObjectId ProjectObjectId! ProjectId=ProjectObjectId>Project.Id SequenceNumber:9",
        "Activity: ObjectId Id! Name! ProjectObjectId! ProjectId=ProjectObjectId>Project.Id WBSObjectId WBSCode=WBSObjectId>WBS.Code"
            + " WBSName=WBSObjectId>WBS.Name Type:ActivityType Status:ActivityStatus PlannedDuration:6 RemainingDuration:6"
            + " PercentComplete:11 StartDate:4 FinishDate:4 CalendarObjectId CalendarName=CalendarObjectId>Calendar.Name"
            + " PrimaryResourceObjectId PrimaryResourceId=PrimaryResourceObjectId>Resource.Id CBSId:10 CBSCode=CBSId>CBS.CBSCode",
        "ResourceAssignment: ObjectId" + ACT + " ActivityName=ActivityObjectId>Activity.Name ResourceObjectId"
            + " ResourceId=ResourceObjectId>Resource.Id ResourceName=ResourceObjectId>Resource.Name RoleObjectId RoleId=RoleObjectId>Role.Id"
            + " CBSObjectId CBSId=CBSObjectId>CBS.ObjectId CostAccountObjectId CostAccountId=CostAccountObjectId>CostAccount.Id"
            + " CalendarObjectId=ResourceObjectId>Resource.CalendarObjectId CalendarName=CalendarObjectId>Calendar.Name StartDate:4"
            + " FinishDate:4 PlannedUnits:13 ActualUnits:13 RemainingUnits:13 ActualThisPeriodUnits:13 PlannedCost:3 ActualCost:3 RemainingCost:3",
        "ResourceAssignmentPeriodActual: ObjectId ResourceAssignmentObjectId! FinancialPeriodObjectId!"
            + " ProjectObjectId=ResourceAssignmentObjectId>ResourceAssignment.ProjectObjectId ActualUnits:13 ActualCost:3",
        "ProjectResource: ObjectId ProjectObjectId! ProjectId=ProjectObjectId>Project.Id ResourceObjectId! ResourceId=ResourceObjectId>Resource.Id"
            + " ResourceName=ResourceObjectId>Resource.Name StartDate:4 FinishDate:4",
        "Risk: " + RISK,
        "ProjectRisk: " + RISK,
        "NotebookTopic: ObjectId Name!",
        "ActivityNote: ObjectId" + ACT + " NotebookTopicObjectId! NotebookTopicName=NotebookTopicObjectId>NotebookTopic.Name Note",
        "ActivityStep: ObjectId" + ACT + " Name! Description PercentComplete:11 Weight:5",
        "ActivityExpense: ObjectId" + ACT + " ExpenseItem! Name Description CostAccountObjectId PlannedCost:3 ActualCost:3",
        "ProjectIssue: ObjectId Name! ProjectObjectId! ProjectId=ProjectObjectId>Project.Id Description",
        "DocumentCategory: ObjectId Name!",
        "Document: ObjectId Title! ProjectObjectId! ActivityObjectId DocumentType:DocumentType DocumentCategoryObjectId Version"
            + " ContentRepositoryDocumentInternalId PublicLocation PrivateLocation LastUpdateDate:4",
        "ProjectDocument: ObjectId ProjectObjectId! ActivityObjectId DocumentObjectId IsWorkProduct:2",
        "ActivityCodeType: ObjectId Name! Scope:ActivityCodeTypeScope ActivityCodeTypeScope=ObjectId>ActivityCodeType.Scope"
            + " SequenceNumber:9 ProjectObjectId EPSObjectId Length:9",
        "ActivityCode: ObjectId CodeTypeObjectId! CodeTypeName=CodeTypeObjectId>ActivityCodeType.Name"
            + " CodeTypeScope=CodeTypeObjectId>ActivityCodeType.Scope CodeValue! Description ParentObjectId"
            + " ProjectObjectId=CodeTypeObjectId>ActivityCodeType.ProjectObjectId SequenceNumber:9",
        "ActivityCodeAssignment(ActivityObjectId,ActivityCodeTypeObjectId):" + ACT + " ActivityName=ActivityObjectId>Activity.Name"
            + " ActivityCodeObjectId! ActivityCodeTypeObjectId=ActivityCodeObjectId>ActivityCode.CodeTypeObjectId"
            + " ActivityCodeTypeName=ActivityCodeTypeObjectId>ActivityCodeType.Name"
            + " ActivityCodeTypeScope=ActivityCodeTypeObjectId>ActivityCodeType.Scope ActivityCodeValue=ActivityCodeObjectId>ActivityCode.CodeValue"
            + " ActivityCodeDescription=ActivityCodeObjectId>ActivityCode.Description",
        "ProjectCodeType: ObjectId Name! SequenceNumber:9 Length:9",
        "ProjectCode: ObjectId CodeTypeObjectId! CodeTypeName=CodeTypeObjectId>ProjectCodeType.Name CodeValue! Description ParentObjectId SequenceNumber:9",
        "ProjectCodeAssignment(ProjectObjectId,ProjectCodeTypeObjectId): ProjectObjectId! ProjectId=ProjectObjectId>Project.Id"
            + " ProjectName=ProjectObjectId>Project.Name ProjectCodeObjectId! ProjectCodeTypeObjectId=ProjectCodeObjectId>ProjectCode.CodeTypeObjectId"
            + " ProjectCodeTypeName=ProjectCodeTypeObjectId>ProjectCodeType.Name ProjectCodeValue=ProjectCodeObjectId>ProjectCode.CodeValue"
            + " ProjectCodeDescription=ProjectCodeObjectId>ProjectCode.Description",
        "ResourceCodeType: ObjectId Name! SequenceNumber:9 Length:9",
        "ResourceCode: ObjectId CodeTypeObjectId! CodeTypeName=CodeTypeObjectId>ResourceCodeType.Name CodeValue! Description ParentObjectId SequenceNumber:9",
        "ResourceCodeAssignment(ResourceObjectId,ResourceCodeTypeObjectId): ResourceObjectId! ResourceId=ResourceObjectId>Resource.Id"
            + " ResourceName=ResourceObjectId>Resource.Name ResourceCodeObjectId! ResourceCodeTypeObjectId=ResourceCodeObjectId>ResourceCode.CodeTypeObjectId"
            + " ResourceCodeTypeName=ResourceCodeTypeObjectId>ResourceCodeType.Name ResourceCodeValue=ResourceCodeObjectId>ResourceCode.CodeValue"
            + " ResourceCodeDescription=ResourceCodeObjectId>ResourceCode.Description",
        "UDFType: ObjectId Title! SubjectArea:UDFSubjectArea! DataType:UDFDataType!",
        "UDFValue(UDFTypeObjectId,ForeignObjectId): UDFTypeObjectId! UDFTypeTitle=UDFTypeObjectId>UDFType.Title"
            + " UDFTypeDataType=UDFTypeObjectId>UDFType.DataType UDFTypeSubjectArea=UDFTypeObjectId>UDFType.SubjectArea ForeignObjectId!"
            + " ProjectObjectId:10=ForeignObjectId>*.ProjectObjectId Text StartDate:1 FinishDate:7 Indicator:UDFIndicator Integer:9 Cost:3"
            + " Double:5 UDFCodeObjectId CodeValue Description ConditionalIndicator:9",
    };
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern TOKEN = Pattern.compile("\\s*('(?:[^']|'')*'|<>|!=|<=|>=|[=<>()]|[^\\s=<>()!']+)");
    static final Map<String, Cls> CLASSES = new LinkedHashMap<>();

    /** One business-object class: field type tokens, derived-field rules, key and required fields, rows by key. */
    static final class Cls {
        final String name;
        final Map<String, String> type = new LinkedHashMap<>();
        final Map<String, String> rule = new HashMap<>();
        final List<String> required = new ArrayList<>();
        List<String> keys = List.of("ObjectId");
        final Map<String, Map<String, Object>> rows = new LinkedHashMap<>();

        Cls(String line) {
            String head = line.substring(0, line.indexOf(':'));
            int p = head.indexOf('(');
            name = p < 0 ? head : head.substring(0, p);
            if (p >= 0) {
                keys = List.of(head.substring(p + 1, head.length() - 1).split(","));
            }
            for (String tok : line.substring(head.length() + 1).trim().split("\\s+")) {
                if (tok.endsWith("!")) {
                    tok = tok.substring(0, tok.length() - 1);
                    required.add(tok.replaceAll("[:=].*", ""));
                }
                int eq = tok.indexOf('=');
                if (eq > 0) {
                    rule.put(tok.substring(0, eq).replaceAll(":.*", ""), tok.substring(eq + 1));
                    tok = tok.substring(0, eq);
                }
                int c = tok.indexOf(':');
                String f = c < 0 ? tok : tok.substring(0, c);
                type.put(f, c > 0 ? tok.substring(c + 1) : rule.containsKey(f) ? null : f.endsWith("ObjectId") ? "10" : "12");
            }
        }
    }

    private static List<String[]> databases;
    private static Map<String, String> logins;
    private static int lastId;

    static {
        for (String line : SCHEMA) {
            Cls c = new Cls(line);
            CLASSES.put(c.name, c);
        }
    }

    private Store() {
    }

    // ---- schema ----

    public static boolean hasClass(String name) {
        return name != null && CLASSES.containsKey(name);
    }

    public static String[] classNames() {
        return CLASSES.keySet().toArray(new String[0]);
    }

    static Cls cls(String name) throws InvalidFieldException {
        Cls c = CLASSES.get(name);
        if (c == null) {
            throw new InvalidFieldException("Unknown business object class: " + name);
        }
        return c;
    }

    static void check(Cls c, String field) throws InvalidFieldException {
        if (field == null || !c.type.containsKey(field)) {
            throw new InvalidFieldException("Invalid field for " + c.name + ": " + field);
        }
    }

    /** Field lists: 0 all, 1 required for create, 2 writable, 3 main, 4 key, 5 ObjectId-typed. */
    public static String[] fields(String name, int kind) {
        Cls c = CLASSES.get(name);
        List<String> r = new ArrayList<>();
        if (kind == 3 && c.type.containsKey("ObjectId")) {
            r.add("ObjectId");
        }
        for (String f : kind == 1 || kind == 3 ? c.required : kind == 4 ? c.keys : c.type.keySet()) {
            if (kind != 2 && kind != 5 || kind == 2 && !c.rule.containsKey(f) || kind == 5 && code(c, f) == 10) {
                r.add(f);
            }
        }
        return r.toArray(new String[0]);
    }

    /** The project's type code of a field: 1-15 for plain types, 100 and above for enums. */
    static int code(Cls c, String f) {
        String t = c.type.get(f);
        if (t == null) {
            String r = c.rule.get(f);
            return code(CLASSES.get(r.substring(r.indexOf('>') + 1, r.lastIndexOf('.'))), r.substring(r.lastIndexOf('.') + 1));
        }
        return Character.isDigit(t.charAt(0)) ? Integer.parseInt(t) : Integer.parseInt(ENUMS.replaceAll(".* " + t + "(\\d+).*", "$1"));
    }

    private static String enumName(Cls c, String f) {
        int code = code(c, f);
        return ENUMS.replaceAll(".* ([A-Za-z]+)" + code + ".*", "$1");
    }

    // ---- values ----

    /** Parses text into the field's value class; "" and null give null. */
    public static Object parse(String cls, String f, String s) throws BusinessObjectException {
        Cls c = cls(cls);
        check(c, f);
        if (s == null || s.isEmpty()) {
            return null;
        }
        String t = s.trim();
        try {
            switch (code(c, f)) {
            case 1: return new BeginDate(date(t));
            case 2: return t.equalsIgnoreCase("true") || t.equalsIgnoreCase("y") || t.equalsIgnoreCase("yes") || t.equals("1");
            case 3: return new Cost(Double.parseDouble(t));
            case 4: return date(t);
            case 5: return Double.parseDouble(t);
            case 6: return new Duration(Double.parseDouble(t));
            case 7: return new EndDate(date(t));
            case 8: return new FormattedDouble(Double.parseDouble(t));
            case 9: return Integer.valueOf(t);
            case 10: return ObjectId.fromString(t);
            case 11: return new Percent(Double.parseDouble(t));
            case 12: return s;
            case 13: return new Unit(Double.parseDouble(t));
            case 14: return new UnitsPerTime(Double.parseDouble(t));
            case 15: return Long.valueOf(t);
            default:
                String e = enumName(c, f);
                Object o = Class.forName("com.primavera.integration.client.bo.enm." + e).getMethod("get" + e, String.class).invoke(null, t);
                if (o == null) {
                    throw new BusinessObjectException("Invalid " + e + " value for " + f + ": " + s);
                }
                return o;
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new BusinessObjectException("Invalid value for " + c.name + "." + f + ": " + s);
        }
    }

    private static Date date(String t) {
        LocalDateTime d = t.length() <= 10 ? LocalDate.parse(t).atStartOfDay() : LocalDateTime.parse(t.replace(' ', 'T'));
        return Date.from(d.atZone(ZoneId.systemDefault()).toInstant());
    }

    /** Text form of a value: dates as yyyy-MM-ddTHH:mm:ss, everything else by toString(). */
    public static String text(Object v) {
        if (v instanceof Date) {
            return LocalDateTime.ofInstant(Instant.ofEpochMilli(((Date) v).getTime()), ZoneId.systemDefault()).format(ISO);
        }
        return v == null ? null : v.toString();
    }

    /** A field of a row or of an object's values: stored value, or computed through its derived rule. */
    static synchronized Object get(Cls c, Map<String, Object> m, String f) {
        String r = c.rule.get(f);
        if (r == null || m.containsKey(f)) {
            return m.get(f);
        }
        int gt = r.indexOf('>');
        int dot = r.lastIndexOf('.');
        Object ref = get(c, m, r.substring(0, gt));
        String tn = r.substring(gt + 1, dot);
        if ("*".equals(tn) && ref != null) {
            // UDF values: the foreign class follows the subject area of the UDF type
            String area = String.valueOf(get(c, m, "UDFTypeSubjectArea")).replace(" ", "");
            tn = area.equals("ProjectRisk") ? "Risk" : area.startsWith("WorkProducts") ? "Document" : area;
        }
        Cls t = CLASSES.get(tn);
        Map<String, Object> target = ref == null || t == null ? null : data(t).get(ref.toString());
        if (target == null) {
            return null;
        }
        String tf = r.substring(dot + 1);
        return t.type.containsKey(tf) ? get(t, target, tf) : "Project".equals(tn) ? ref : null;
    }

    /** The ObjectId of a row or object: its own, or the composite of its key fields; null while incomplete. */
    static synchronized ObjectId id(Cls c, Map<String, Object> m) {
        if (c.keys.size() == 1) {
            return (ObjectId) get(c, m, c.keys.get(0));
        }
        int[] ids = new int[c.keys.size()];
        for (int i = 0; i < ids.length; i++) {
            ObjectId o = (ObjectId) get(c, m, c.keys.get(i));
            if (o == null) {
                return null;
            }
            ids[i] = o.toInteger();
        }
        return new ObjectId(ids);
    }

    private static Map<String, Object> full(Cls c, Map<String, Object> row) {
        Map<String, Object> r = new HashMap<>();
        for (String f : c.type.keySet()) {
            r.put(f, get(c, row, f));
        }
        return r;
    }

    // ---- queries ----

    /** Rows of a class with all fields resolved, limited to a project (parent), filtered and sorted. */
    public static synchronized List<Map<String, Object>> query(String cls, ObjectId parent, String where, String orderBy) throws BusinessObjectException {
        Cls c = cls(cls);
        List<Map<String, Object>> res = new ArrayList<>();
        for (Map<String, Object> row : data(c).values()) {
            Map<String, Object> r = full(c, row);
            if ((parent == null || parent.equals(r.get("ProjectObjectId"))) && matches(c, r, where)) {
                res.add(r);
            }
        }
        if (orderBy != null && !orderBy.isBlank()) {
            Comparator<Map<String, Object>> cmp = null;
            for (String part : orderBy.split(",")) {
                String[] w = part.trim().split("\\s+");
                if (c.type.containsKey(w[0])) {
                    Comparator<Map<String, Object>> one = (a, b) -> compare(a.get(w[0]), b.get(w[0]));
                    one = w.length > 1 && w[1].equalsIgnoreCase("desc") ? one.reversed() : one;
                    cmp = cmp == null ? one : cmp.thenComparing(one);
                }
            }
            if (cmp != null) {
                res.sort(cmp);
            }
        }
        return res;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return a instanceof Date && b instanceof Date ? ((Date) a).compareTo((Date) b) : a.toString().compareTo(b.toString());
    }

    /** Business objects for rows, in an iterator whose getAll() has the concrete array type. */
    @SuppressWarnings("unchecked")
    public static <T extends BusinessObject> BOIterator<T> iterator(Session s, String cls, List<Map<String, Object>> rows) {
        try {
            Class<?> k = Class.forName(OBJ + cls);
            T[] all = (T[]) Array.newInstance(k, rows.size());
            for (int i = 0; i < all.length; i++) {
                all[i] = (T) k.getConstructor(Session.class).newInstance(s);
                all[i].values.putAll(rows.get(i));
            }
            return new BOIterator<>(all);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends BusinessObject> BOIterator<T> load(Session s, String cls, ObjectId parent, String where, String orderBy) throws BusinessObjectException {
        return iterator(s, cls, query(cls, parent, where, orderBy));
    }

    static synchronized Map<String, Object> find(Cls c, ObjectId id) {
        Map<String, Object> row = id == null ? null : data(c).get(id.toString());
        return row == null ? null : full(c, row);
    }

    // ---- where clauses: terms "Field op value" joined by and/or, parentheses, like with % and _ ----

    private static boolean matches(Cls c, Map<String, Object> r, String where) throws BusinessObjectException {
        // Only comparisons, like, and/or and parentheses are understood here; P6 hands the where
        // clause to its database as SQL, so forms such as IN or IS NULL are not evaluated as SQL
        // here.
        if (where == null || where.isBlank()) {
            return true;
        }
        List<String> t = new ArrayList<>();
        Matcher m = TOKEN.matcher(where);
        while (m.lookingAt()) {
            t.add(m.group(1));
            m.region(m.end(), where.length());
        }
        int[] pos = { 0 };
        try {
            boolean ok = or(c, r, t, pos);
            if (pos[0] == t.size() && where.substring(m.regionStart()).isBlank()) {
                return ok;
            }
        } catch (IndexOutOfBoundsException e) {
            // falls through to the error below
        }
        throw new BusinessObjectException("Invalid where clause: " + where);
    }

    private static boolean or(Cls c, Map<String, Object> r, List<String> t, int[] pos) throws BusinessObjectException {
        boolean ok = and(c, r, t, pos);
        while (pos[0] < t.size() && t.get(pos[0]).equalsIgnoreCase("or")) {
            pos[0]++;
            ok |= and(c, r, t, pos);
        }
        return ok;
    }

    private static boolean and(Cls c, Map<String, Object> r, List<String> t, int[] pos) throws BusinessObjectException {
        boolean ok = term(c, r, t, pos);
        while (pos[0] < t.size() && t.get(pos[0]).equalsIgnoreCase("and")) {
            pos[0]++;
            ok &= term(c, r, t, pos);
        }
        return ok;
    }

    private static boolean term(Cls c, Map<String, Object> r, List<String> t, int[] pos) throws BusinessObjectException {
        String f = t.get(pos[0]++);
        if (f.equals("(")) {
            boolean ok = or(c, r, t, pos);
            if (!t.get(pos[0]++).equals(")")) {
                throw new BusinessObjectException("Missing ) in where clause");
            }
            return ok;
        }
        if (f.equalsIgnoreCase("null")) {
            return false;
        }
        check(c, f);
        String op = t.get(pos[0]++).toLowerCase();
        String lit = t.get(pos[0]++);
        lit = lit.startsWith("'") ? lit.substring(1, lit.length() - 1).replace("''", "'") : lit;
        Object v = r.get(f);
        if (v == null) {
            return op.equals("<>") || op.equals("!=");
        }
        String s = text(v);
        if (op.equals("like")) {
            String rx = Pattern.quote(lit).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
            return Pattern.compile(rx, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(s).matches();
        }
        int cmp;
        if (v instanceof EnumType) {
            EnumType e = (EnumType) v;
            cmp = lit.equalsIgnoreCase(e.getValue()) || lit.equalsIgnoreCase(e.getDescription()) ? 0 : s.compareToIgnoreCase(lit);
        } else if (v instanceof Date) {
            cmp = s.substring(0, Math.min(s.length(), lit.length())).compareTo(lit);
        } else if ((v instanceof Number || v instanceof ObjectId) && lit.matches("-?[0-9.]+")) {
            cmp = Double.compare(v instanceof ObjectId ? ((ObjectId) v).toInteger() : ((Number) v).doubleValue(), Double.parseDouble(lit));
        } else {
            cmp = s.compareToIgnoreCase(lit);
        }
        switch (op) {
        case "=": return cmp == 0;
        case "<>": case "!=": return cmp != 0;
        case "<": return cmp < 0;
        case "<=": return cmp <= 0;
        case ">": return cmp > 0;
        case ">=": return cmp >= 0;
        default: throw new BusinessObjectException("Invalid operator in where clause: " + op);
        }
    }

    // ---- writes ----

    /** Inserts a row from the given fields (derived ones and ObjectId are ignored) and returns its new ObjectId. */
    public static synchronized ObjectId create(String cls, Map<String, Object> values, Collection<String> fields) throws BusinessObjectException {
        Cls c = cls(cls);
        Map<String, Object> row = new HashMap<>();
        for (String f : fields) {
            if (!c.rule.containsKey(f) && !f.equals("ObjectId") && c.type.containsKey(f)) {
                row.put(f, values.get(f));
            }
        }
        if (c.type.containsKey("ObjectId")) {
            row.put("ObjectId", new ObjectId(++lastId));
        }
        for (String f : c.required) {
            if (get(c, row, f) == null) {
                throw new BusinessObjectException(c.name + ": required field " + f + " is not set");
            }
        }
        ObjectId id = id(c, row);
        if (id == null || data(c).containsKey(id.toString())) {
            throw new BusinessObjectException(c.name + ": " + (id == null ? "key fields not set" : "object " + id + " already exists"));
        }
        c.rows.put(id.toString(), row);
        return id;
    }

    /** Copies the given fields into the stored row with the same ObjectId. */
    public static synchronized void update(String cls, Map<String, Object> values, Collection<String> fields) throws BusinessObjectException {
        Cls c = cls(cls);
        ObjectId id = id(c, values);
        Map<String, Object> row = id == null ? null : data(c).get(id.toString());
        if (row == null) {
            throw new BusinessObjectException(c.name + ": object " + id + " not found");
        }
        for (String f : fields) {
            if (!c.rule.containsKey(f) && !f.equals("ObjectId") && c.type.containsKey(f)) {
                row.put(f, values.get(f));
            }
        }
        String key = id(c, row).toString();
        if (!key.equals(id.toString())) {
            c.rows.remove(id.toString());
            c.rows.put(key, row);
        }
    }

    public static synchronized void delete(String cls, ObjectId id) throws BusinessObjectException {
        Cls c = cls(cls);
        if (id == null || data(c).remove(id.toString()) == null) {
            throw new BusinessObjectException(c.name + ": object " + id + " not found");
        }
    }

    // ---- data file and logins ----

    public static synchronized List<String[]> databases() throws ServerException {
        try {
            data(CLASSES.get("Project"));
            return databases;
        } catch (UncheckedIOException | IllegalStateException e) {
            throw new ServerException("Stand-in data could not be read: " + e.getMessage());
        }
    }

    public static synchronized void login(String databaseId, String user, String password) throws ServerException {
        boolean known = false;
        for (String[] db : databases()) {
            known |= databaseId == null || db[0].equals(databaseId);
        }
        if (!known) {
            throw new ServerException("Unknown database: " + databaseId);
        }
        if (user == null || password == null || !password.equals(logins.get(user))) {
            throw new ServerException("Invalid user name or password");
        }
    }

    private static Map<String, Map<String, Object>> data(Cls c) {
        if (logins == null) {
            read();
        }
        return c.rows;
    }

    /** Reads "[Class]" sections: a header line of field names, then one row per line, cells split by '|'. */
    private static void read() {
        String path = System.getProperty("p6.stub.data");
        databases = new ArrayList<>();
        logins = new HashMap<>();
        Map<Cls, List<Map<String, Object>>> pending = new LinkedHashMap<>();
        int lineNo = 0;
        try (BufferedReader in = path != null ? Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)
                : new BufferedReader(new InputStreamReader(Store.class.getResourceAsStream("/p6-stub-data.txt"), StandardCharsets.UTF_8))) {
            String section = null;
            String[] header = null;
            for (String line; (line = in.readLine()) != null;) {
                lineNo++;
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] cells = line.split("\\|", -1);
                if (line.startsWith("[")) {
                    section = line.substring(1, line.indexOf(']'));
                    header = null;
                } else if (header == null) {
                    header = cells;
                } else if (section.equals("DatabaseInstance")) {
                    databases.add(cells);
                } else if (section.equals("Login")) {
                    logins.put(cells[0], cells[1]);
                } else {
                    Map<String, Object> row = new HashMap<>();
                    for (int i = 0; i < header.length; i++) {
                        if (cls(section).rule.containsKey(header[i])) {
                            throw new BusinessObjectException(header[i] + " is derived, not stored");
                        }
                        row.put(header[i], parse(section, header[i], i < cells.length ? cells[i] : null));
                    }
                    pending.computeIfAbsent(cls(section), k -> new ArrayList<>()).add(row);
                }
            }
            // own-id classes first: composite keys are computed through them
            for (int pass = 0; pass < 2; pass++) {
                for (Map.Entry<Cls, List<Map<String, Object>>> e : pending.entrySet()) {
                    if ((e.getKey().keys.size() == 1) == (pass == 0)) {
                        for (Map<String, Object> row : e.getValue()) {
                            ObjectId id = id(e.getKey(), row);
                            lastId = Math.max(lastId, id.toInteger());
                            e.getKey().rows.put(id.toString(), row);
                        }
                    }
                }
            }
        } catch (IOException e) {
            logins = null;
            throw new UncheckedIOException(e);
        } catch (RuntimeException | BusinessObjectException e) {
            logins = null;
            throw new IllegalStateException("p6 stand-in data, line " + lineNo + ": " + e.getMessage(), e);
        }
    }
}
