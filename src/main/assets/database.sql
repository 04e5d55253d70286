CREATE TABLE categories (
    _caid INTEGER PRIMARY KEY,
    ca_name TEXT NOT NULL,
    ca_image TEXT
);
CREATE TABLE posts (
    _poid INTEGER PRIMARY KEY,
    _caid INTEGER NOT NULL REFERENCES categories (_caid),
    po_name TEXT,
    po_description TEXT NOT NULL,
    po_note TEXT,
    po_language TEXT,
    po_favorite INTEGER NOT NULL DEFAULT 0,
    po_image TEXT,
    po_share INTEGER NOT NULL DEFAULT 0,
    po_visits INTEGER NOT NULL DEFAULT 0
);
INSERT INTO categories (_caid, ca_name, ca_image) VALUES (1, 'العقيدة', 'aqida.png');
INSERT INTO categories (_caid, ca_name, ca_image) VALUES (2, 'الفقه', NULL);
INSERT INTO categories (_caid, ca_name, ca_image) VALUES (3, 'الأخلاق', '');
INSERT INTO posts (_poid, _caid, po_name, po_description, po_note, po_language, po_image) VALUES (1, 1, 'معنى التوحيد', 'التوحيد هو إفراد الله بالعبادة.', 'نص تجريبي قصير.', 'ar', 'tawhid.png');
INSERT INTO posts (_poid, _caid, po_name, po_description, po_note, po_language, po_image) VALUES (2, 1, NULL, 'الإيمان قول باللسان واعتقاد بالقلب وعمل بالجوارح.', NULL, 'ar', NULL);
INSERT INTO posts (_poid, _caid, po_name, po_description, po_note, po_language, po_image) VALUES (3, 1, NULL, 'الإحسان مراقبة.', NULL, 'ar', NULL);
INSERT INTO posts (_poid, _caid, po_name, po_description, po_note, po_language, po_image) VALUES (4, 2, 'فضل العلم', 'طلب العلم طريق إلى الفهم الصحيح.', NULL, 'ar', NULL);
INSERT INTO posts (_poid, _caid, po_name, po_description, po_note, po_language, po_image) VALUES (5, 2, 'آداب الطهارة', 'الطهارة شرط لصحة الصلاة.', NULL, 'ar', NULL);
INSERT INTO posts (_poid, _caid, po_name, po_description, po_note, po_language, po_image) VALUES (6, 3, 'الصدق', 'الصدق يهدي إلى البر.', NULL, 'ar', NULL);
