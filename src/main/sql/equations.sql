-- Bundled algebra tutor content database (categories, concepts, lessons, problems).
-- Rebuild asset: sqlite3 /tmp/equations.mp3 < src/main/sql/equations.sql && zip -j -X src/main/assets/equations.zip /tmp/equations.mp3
PRAGMA page_size=1024;
CREATE TABLE category(_id TEXT PRIMARY KEY,category TEXT NOT NULL);
CREATE TABLE concept(_id TEXT PRIMARY KEY,categoryId TEXT NOT NULL,displayOrder INTEGER NOT NULL,concept TEXT NOT NULL);
CREATE TABLE lesson(_id TEXT PRIMARY KEY,conceptId TEXT NOT NULL,lessonHtml TEXT NOT NULL);
CREATE TABLE problem(_id INTEGER PRIMARY KEY,conceptId TEXT NOT NULL,directions TEXT NOT NULL,prob TEXT NOT NULL);
CREATE VIEW practiceview AS SELECT id,iscategory,display,category FROM(
SELECT _id AS id,1 AS iscategory,category AS display,category,0 AS o FROM category
UNION ALL SELECT c._id,0,c.concept,k.category,c.displayOrder FROM concept c JOIN category k ON k._id=c.categoryId)
ORDER BY category,o;
CREATE VIEW lessonview AS
SELECT _id AS id,_id AS conceptId,1 AS iscategory,category AS display,category,0 AS displayOrder,'' AS lessonHtml FROM category
UNION ALL SELECT l._id,l.conceptId,0,c.concept,k.category,c.displayOrder,l.lessonHtml FROM lesson l JOIN concept c ON c._id=l.conceptId JOIN category k ON k._id=c.categoryId
ORDER BY 5,6;
CREATE VIEW problemview AS
SELECT p._id AS _id,p.conceptId AS conceptId,c.concept AS conceptName,p.directions AS directions,p.prob AS prob FROM problem p JOIN concept c ON c._id=p.conceptId;
BEGIN;
INSERT INTO category VALUES('f0e35b4e-5356-453b-ba8c-73e10d78f889','Linear Equations');
INSERT INTO concept VALUES('7a543cc5-6829-4df6-9071-c4c1795f429b','f0e35b4e-5356-453b-ba8c-73e10d78f889',1,'One-Step Equations');
INSERT INTO lesson VALUES('fae648e8-5c86-435e-90d5-06168e94e175','7a543cc5-6829-4df6-9071-c4c1795f429b','<p>To solve a one-step equation, undo the operation on <i>x</i> with its inverse. Do the same thing to <b>both sides</b> so the equation stays balanced.</p>');
INSERT INTO problem VALUES(1,'7a543cc5-6829-4df6-9071-c4c1795f429b','Solve for x.','{"equation":"x + 7 = 12","answers":["x = 5","x = 19","x = -5","x = 7"],"correct":[0],"steps":["x + 7 = 12","Subtract 7 from both sides","x = 5"]}');
INSERT INTO problem VALUES(2,'7a543cc5-6829-4df6-9071-c4c1795f429b','Solve for x.','{"equation":"4x = 28","answers":["x = 24","x = 7","x = 32","x = 112"],"correct":[1],"steps":["4x = 28","Divide both sides by 4","x = 7"]}');
INSERT INTO problem VALUES(3,'7a543cc5-6829-4df6-9071-c4c1795f429b','Solve for x.','{"equation":"x/3 = 6","answers":["x = 2","x = 9","x = 3","x = 18"],"correct":[3],"steps":["x/3 = 6","Multiply both sides by 3","x = 18"]}');
INSERT INTO concept VALUES('8c66290a-07a6-4795-a161-38b76272dd50','f0e35b4e-5356-453b-ba8c-73e10d78f889',2,'Two-Step Equations');
INSERT INTO lesson VALUES('8acea435-ea6a-41fc-949b-e4e53ba4f160','8c66290a-07a6-4795-a161-38b76272dd50','<p>First undo addition or subtraction, then undo multiplication or division. Work in the <b>reverse</b> order of operations.</p>');
INSERT INTO problem VALUES(4,'8c66290a-07a6-4795-a161-38b76272dd50','Solve for x.','{"equation":"2x + 3 = 11","answers":["x = 4","x = 7","x = 3","x = -4"],"correct":[0],"steps":["2x + 3 = 11","Subtract 3 from both sides","2x = 8","Divide both sides by 2","x = 4"]}');
INSERT INTO problem VALUES(5,'8c66290a-07a6-4795-a161-38b76272dd50','Solve for x.','{"equation":"5x - 4 = 21","answers":["x = 3.4","x = 5","x = 25","x = -5"],"correct":[1],"steps":["5x - 4 = 21","Add 4 to both sides","5x = 25","Divide both sides by 5","x = 5"]}');
INSERT INTO problem VALUES(6,'8c66290a-07a6-4795-a161-38b76272dd50','Solve for x.','{"equation":"-3x + 2 = 14","answers":["x = 4","x = 12","x = -4","x = -16/3"],"correct":[2],"steps":["-3x + 2 = 14","Subtract 2 from both sides","-3x = 12","Divide both sides by -3","x = -4"]}');
INSERT INTO concept VALUES('e9e63831-1c44-4cc4-9253-eeade73262e3','f0e35b4e-5356-453b-ba8c-73e10d78f889',3,'Variables on Both Sides');
INSERT INTO lesson VALUES('a47a5b57-3743-4a4e-8014-6c1bb8fc49df','e9e63831-1c44-4cc4-9253-eeade73262e3','<p>Move every <i>x</i> term to one side and every number to the other, then solve the two-step equation that is left.</p>');
INSERT INTO problem VALUES(7,'e9e63831-1c44-4cc4-9253-eeade73262e3','Solve for x.','{"equation":"3x + 5 = x + 13","answers":["x = 9","x = 4","x = 2","x = -4"],"correct":[1],"steps":["3x + 5 = x + 13","Subtract x from both sides","2x + 5 = 13","Subtract 5 from both sides","2x = 8","Divide both sides by 2","x = 4"]}');
INSERT INTO problem VALUES(8,'e9e63831-1c44-4cc4-9253-eeade73262e3','Solve for x.','{"equation":"6x - 1 = 2x + 11","answers":["x = 3","x = 2.5","x = -3","x = 12"],"correct":[0],"steps":["6x - 1 = 2x + 11","Subtract 2x from both sides","4x - 1 = 11","Add 1 to both sides","4x = 12","Divide both sides by 4","x = 3"]}');
INSERT INTO category VALUES('63988c88-c527-47d8-b141-a80c40e830a4','Exponents');
INSERT INTO concept VALUES('1c9c49be-06a3-4d3f-8897-995eeecc7cb6','63988c88-c527-47d8-b141-a80c40e830a4',1,'Product Rule');
INSERT INTO lesson VALUES('4a05c942-69d0-49e6-9f77-7201a345e288','1c9c49be-06a3-4d3f-8897-995eeecc7cb6','<p>When multiplying powers with the same base, keep the base and <b>add</b> the exponents: x<sup>a</sup> &middot; x<sup>b</sup> = x<sup>a+b</sup>.</p>');
INSERT INTO problem VALUES(9,'1c9c49be-06a3-4d3f-8897-995eeecc7cb6','Simplify.','{"equation":"x^3 * x^4","answers":["x^12","x^7","x^1","2x^7"],"correct":[1],"steps":["x^3 * x^4","Keep the base and add the exponents: 3 + 4 = 7","x^7"]}');
INSERT INTO problem VALUES(10,'1c9c49be-06a3-4d3f-8897-995eeecc7cb6','Simplify.','{"equation":"2x^2 * 5x^3","answers":["7x^5","10x^6","10x^5","10x^1"],"correct":[2],"steps":["2x^2 * 5x^3","Multiply the coefficients: 2 * 5 = 10","10 * x^2 * x^3","Add the exponents: 2 + 3 = 5","10x^5"]}');
INSERT INTO concept VALUES('f04807a4-cae3-4b77-9a29-bb00c426906e','63988c88-c527-47d8-b141-a80c40e830a4',2,'Quotient Rule');
INSERT INTO lesson VALUES('3ba615dd-ec36-453d-9506-8cde98c1b7ab','f04807a4-cae3-4b77-9a29-bb00c426906e','<p>When dividing powers with the same base, keep the base and <b>subtract</b> the exponents: x<sup>a</sup> / x<sup>b</sup> = x<sup>a-b</sup>.</p>');
INSERT INTO problem VALUES(11,'f04807a4-cae3-4b77-9a29-bb00c426906e','Simplify.','{"equation":"x^9 / x^3","answers":["x^3","x^6","x^12","x^27"],"correct":[1],"steps":["x^9 / x^3","Keep the base and subtract the exponents: 9 - 3 = 6","x^6"]}');
INSERT INTO problem VALUES(12,'f04807a4-cae3-4b77-9a29-bb00c426906e','Simplify.','{"equation":"12x^7 / (4x^2)","answers":["3x^5","8x^5","3x^9","48x^5"],"correct":[0],"steps":["12x^7 / (4x^2)","Divide the coefficients: 12 / 4 = 3","3 * x^7 / x^2","Subtract the exponents: 7 - 2 = 5","3x^5"]}');
INSERT INTO concept VALUES('de7d9e31-d53e-453f-9090-af89cef5cc9c','63988c88-c527-47d8-b141-a80c40e830a4',3,'Zero and Negative Exponents');
INSERT INTO lesson VALUES('0c895462-93de-484a-92ae-614df7f83a0a','de7d9e31-d53e-453f-9090-af89cef5cc9c','<p>Any nonzero number to the power 0 equals 1. A negative exponent means a reciprocal: x<sup>-n</sup> = 1/x<sup>n</sup>.</p>');
INSERT INTO problem VALUES(13,'de7d9e31-d53e-453f-9090-af89cef5cc9c','Simplify.','{"equation":"5^0 + 2^(-1)","answers":["-2","3/2","1/2","3"],"correct":[1],"steps":["5^0 + 2^(-1)","A nonzero number to the power 0 is 1","1 + 2^(-1)","A negative exponent means a reciprocal","1 + 1/2","Add","3/2"]}');
INSERT INTO problem VALUES(14,'de7d9e31-d53e-453f-9090-af89cef5cc9c','Simplify.','{"equation":"x^4 / x^6","answers":["x^2","-x^2","1/x^2","1/x^10"],"correct":[2],"steps":["x^4 / x^6","Subtract the exponents: 4 - 6 = -2","x^(-2)","Rewrite the negative exponent as a reciprocal","1/x^2"]}');
INSERT INTO category VALUES('6ab7d462-020b-4419-ab95-b6855628a441','Factoring');
INSERT INTO concept VALUES('ae595ac5-04a3-4200-bc72-d7643c7e7232','6ab7d462-020b-4419-ab95-b6855628a441',1,'Greatest Common Factor');
INSERT INTO lesson VALUES('025b3df7-a926-4603-a701-d2d3e7a02e96','ae595ac5-04a3-4200-bc72-d7643c7e7232','<p>Find the largest factor shared by every term, write it in front, and divide each term by it inside the parentheses.</p>');
INSERT INTO problem VALUES(15,'ae595ac5-04a3-4200-bc72-d7643c7e7232','Factor completely.','{"equation":"6x + 9","answers":["3(2x + 3)","3(2x + 9)","6(x + 3)","2(3x + 9)"],"correct":[0],"steps":["6x + 9","The GCF of 6x and 9 is 3","3(2x + 3)"]}');
INSERT INTO problem VALUES(16,'ae595ac5-04a3-4200-bc72-d7643c7e7232','Factor completely.','{"equation":"4x^2 - 10x","answers":["2(2x^2 - 5x)","2x(2x - 5)","x(4x - 10)","2x(2x - 10)"],"correct":[1],"steps":["4x^2 - 10x","The GCF of 4x^2 and 10x is 2x","2x(2x - 5)"]}');
INSERT INTO concept VALUES('e3f08936-7977-4b5b-89d2-a16f9a120b02','6ab7d462-020b-4419-ab95-b6855628a441',2,'Difference of Squares');
INSERT INTO lesson VALUES('8bb305d8-15e9-4727-b5aa-b21ef806a7eb','e3f08936-7977-4b5b-89d2-a16f9a120b02','<p>A difference of two squares factors as a<sup>2</sup> - b<sup>2</sup> = (a + b)(a - b).</p>');
INSERT INTO problem VALUES(17,'e3f08936-7977-4b5b-89d2-a16f9a120b02','Factor completely.','{"equation":"x^2 - 25","answers":["(x - 5)^2","(x + 5)(x - 5)","(x - 5)(x + 5)","(x + 25)(x - 1)"],"correct":[1,2],"steps":["x^2 - 25","Write each term as a square","x^2 - 5^2","Use a^2 - b^2 = (a + b)(a - b)","(x + 5)(x - 5)"]}');
INSERT INTO problem VALUES(18,'e3f08936-7977-4b5b-89d2-a16f9a120b02','Factor completely.','{"equation":"4x^2 - 9","answers":["(4x + 3)(x - 3)","(2x - 3)^2","(2x + 3)(2x - 3)","(2x + 9)(2x - 1)"],"correct":[2],"steps":["4x^2 - 9","Write each term as a square","(2x)^2 - 3^2","Use a^2 - b^2 = (a + b)(a - b)","(2x + 3)(2x - 3)"]}');
INSERT INTO concept VALUES('d3502c01-3b37-4f45-96e1-455df1cf7d28','6ab7d462-020b-4419-ab95-b6855628a441',3,'Solving by Factoring');
INSERT INTO lesson VALUES('a559fd45-ea8c-4789-862a-3b45b651040f','d3502c01-3b37-4f45-96e1-455df1cf7d28','<p>Get 0 on one side and factor. If a product is 0, one of its factors is 0, so set <b>each factor</b> equal to 0 and solve.</p>');
INSERT INTO problem VALUES(19,'d3502c01-3b37-4f45-96e1-455df1cf7d28','Solve for x.','{"equation":"x^2 - 9 = 0","answers":["x = 3","x = 9","x = -3","x = 0"],"correct":[0,2],"steps":["x^2 - 9 = 0","Factor the difference of squares","(x + 3)(x - 3) = 0","Set each factor equal to 0","x = -3 or x = 3"]}');
INSERT INTO problem VALUES(20,'d3502c01-3b37-4f45-96e1-455df1cf7d28','Solve for x.','{"equation":"x^2 + 5x + 6 = 0","answers":["x = 2 or x = 3","x = -2 or x = -3","x = -1 or x = -6","x = 1 or x = 6"],"correct":[1],"steps":["x^2 + 5x + 6 = 0","Factor the trinomial","(x + 2)(x + 3) = 0","Set each factor equal to 0","x = -2 or x = -3"]}');
COMMIT;
VACUUM;
